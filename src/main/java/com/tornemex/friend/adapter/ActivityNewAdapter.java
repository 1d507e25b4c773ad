/*
 * Binds each ActivityBean into an item_activity row. It reformats the start time and takes the day
 * and month from the publish timestamp, then shows either the date block or the user header
 * depending on showDate. It also wires comment, share, avatar and like clicks and fills the voice,
 * tip and VIP parts. The like click sends a request and, on success, updates both the row's views
 * and the bean, so a later rebind of the same item shows it as liked.
 */
package com.tornemex.friend.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.entity.AudioEntity;
import com.tornemex.friend.modle.ActivityBean;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.protocol.AddActivityLikeNet;
import com.tornemex.friend.ui.activity.ActivityDetailActivity;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.CommonSoundItemView;
import com.tornemex.friend.view.MyToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityNewAdapter extends BaseQuickAdapter<ActivityBean,BaseViewHolder> {

    /**
     * Hides the base adapter's own mContext inside this class; this is the context given to the
     * constructor and is used to start screens and to share.
     */
    private Context mContext;
    /**
     * Fixed at construction, so every row of this adapter shows the same layout variant.
     */
    private boolean showDate;

    public ActivityNewAdapter(Context context, List<ActivityBean> datas,boolean showDate) {
        super(R.layout.item_activity, datas);
        this.mContext = context;
        this.showDate = showDate;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ActivityBean item) {
        // Text starting with "20" is taken to begin with a four-digit year. For a value of form
        // yyyy-MM-dd HH:mm, substring(5) drops the year and its dash, and the two replacements
        // give MM月dd日 HH:mm. Every dash and every space is replaced, not just the first.
        if(item.aStartTime.startsWith("20")){
            String aStartTime = item.aStartTime.substring(5, item.aStartTime.length());
            aStartTime = aStartTime.replace("-","月");
            aStartTime = aStartTime.replace(" ","日 ");
            helper.setText(R.id.aStartTime,aStartTime);
        }else if(item.aStartTime.contains("日")&&item.aStartTime.contains("月")){
            helper.setText(R.id.aStartTime,item.aStartTime);
        }else{
            // Any other text, such as MM-dd HH:mm without a year, gets the same replacements
            // without trimming.
            helper.setText(R.id.aStartTime,item.aStartTime.replace("-","月").replace(" ","日 "));
        }
        String month="";
        String day="";
        long time;
        String[] date;
        // aPublishTimePlus is read as epoch milliseconds, and a non-numeric value makes
        // Long.parseLong throw. The formatted date uses the device's default time zone. If the
        // value is empty, month and day stay empty strings.
        if(!TextUtils.isEmpty(item.aPublishTimePlus)){
            time = Long.parseLong(item.aPublishTimePlus);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            date = simpleDateFormat.format(new Date(time)).split("-");
            if(date.length==3){
                month=date[1];
                day=date[2];
            }
        }

        // The row shows either the date column or the user header, never both.
        if(showDate){
            helper.getView(R.id.ll_date_content).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_header).setVisibility(View.GONE);
        }else{
            helper.getView(R.id.ll_date_content).setVisibility(View.GONE);
            helper.getView(R.id.ll_header).setVisibility(View.VISIBLE);
        }
        // Counts are joined with "" so they are passed as text. tv_month gets a leading slash, so
        // day and month read as dd/MM.
        helper.setText(R.id.uName,item.uName)
                .setText(R.id.aPublishTime,item.aPublishTime)
                .setText(R.id.aLikeCount,item.aLikeCount+"")
                .setText(R.id.aTypeName,item.aTypeName)
                .setText(R.id.aCommentCount,item.aCommentCount+"")
                .setText(R.id.sOrP,item.sOrP)
                .setText(R.id.uAddressName,item.uAddressName)
                .setText(R.id.aAddress,item.aAddress)
                .setText(R.id.tv_date,day)
                .setText(R.id.tv_month,"/"+month)
                .setText(R.id.tv_read_count,item.aHitCount);
        helper.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen with index 1 and the activity id as extras.
                mContext.startActivity(new Intent(UIUtils.getContext(), ActivityDetailActivity.class)
                        .putExtra("index",1).putExtra("activityId",item.aId));
            }
        });
        //性别
        helper.setText(R.id.tv_sex,item.uSex==0?"男":"女");
        helper.getView(R.id.ll_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share image is the first activity photo, or null when there are none.
                String imgUrl = null;
                if(item.aPhotoUrl!=null&&item.aPhotoUrl.size()!=0){
                    imgUrl = item.aPhotoUrl.get(0);
                }
                UIUtils.showShare(mContext, null,"http://app.example/main.Actdetails?activityId="+item.aId,item.aDescription, imgUrl, item.aTypeName);
            }
        });
        UIUtils.getPhoto((ImageView) helper.getView(R.id.userPhotoUrl), item.userPhotoUrl);
        ImageView iv_activity=helper.getView(R.id.iv_activity);
        // The image view is hidden when there are no photos; otherwise a recycled row would keep
        // showing the previous item's picture.
        if(item.aPhotoUrl!=null&&item.aPhotoUrl.size()!=0) {
            iv_activity.setVisibility(View.VISIBLE);
            UIUtils.getPhoto(iv_activity, item.aPhotoUrl.get(0));
        }else {
            iv_activity.setVisibility(View.GONE);
        }
        UIUtils.clickPhoto((ImageView) helper.getView(R.id.userPhotoUrl),mContext,item.uId);
        // INVISIBLE keeps the voice area's space in the layout. The entity is given duration 0 and
        // only the voice URL.
        if(TextUtils.isEmpty(item.aVoice)){
            helper.getView(R.id.ll_voice).setVisibility(View.INVISIBLE);
        }else{
            helper.getView(R.id.ll_voice).setVisibility(View.VISIBLE);
            AudioEntity entity = new AudioEntity();
            entity.setUrl(item.aVoice);
            entity.setDuration(0);
            CommonSoundItemView recording = helper.getView(R.id.recording);
            recording.setSoundData(entity);
        }

        TextView aTipCostAndType = helper.getView(R.id.aTipCostAndType);
        // aTipType 1 selects the "被奖励" label and any other value selects "奖励"; both show the cost
        // per person.
        aTipCostAndType.setText(item.aTipType==1?"被奖励:"+item.aTipCost+"元/人":"奖励:"+item.aTipCost+"元/人");
        final TextView tvLikeCount = helper.getView(R.id.aLikeCount);
        final View ll_like=helper.getView(R.id.ll_like);
        final ImageView iv_like=helper.getView(R.id.iv_like);
        // Only rows not yet liked get a click listener.
        if(item.isLike==0){
            iv_like.setImageResource(R.drawable.like_count);
            ll_like.setEnabled(true);
            ll_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request carries the activity id and the current user's id from
                    // GApp.mUserInfo.
                    Map<String, Object> params = new HashMap<>();
                    params.put("activityId", item.aId);
                    params.put("likeUserId", GApp.mUserInfo.uId);
                    JSONObject jsonParam = new JSONObject(params);
                    jsonParam = NetWorkUtil.getInstance().getBaseJson(jsonParam);
                    AddActivityLikeNet addActivityLikeNet = new AddActivityLikeNet();
                    try {
                        CodeBean bean = addActivityLikeNet.loadData(jsonParam);
                        // Only code 0 counts as success. The shown count is read back from the
                        // TextView and incremented, and the bean is also changed so a rebind
                        // agrees with the screen. Any other code changes nothing, and any
                        // exception shows the request-error toast.
                        if (bean.code == 0) {
                            iv_like.setImageResource(R.drawable.like_select);
                            tvLikeCount.setText(Integer.parseInt(tvLikeCount.getText().toString())+1+"");
                            ll_like.setEnabled(false);
                            item.isLike = 1;
                            item.aLikeCount++;
                        }
                    } catch (Exception e) {
                        MyToast.error(UIUtils.getString(R.string.request_error));
                        e.printStackTrace();
                    }
                }
            });
        }else{
            // A disabled view delivers no clicks, so a listener left over from a recycled row
            // cannot fire.
            iv_like.setImageResource(R.drawable.like_select);
            ll_like.setEnabled(false);
        }
        // The VIP label is shown only when isVip is non-zero and vipLevelId is non-empty. The
        // value "1" gives the gold label and any other number gives the silver one; non-numeric
        // text makes parseInt throw.
        if(item.isVip!=0){
            if(TextUtils.isEmpty(item.vipLevelId)){
                helper.setText(R.id.tv_vip,"");
            }else{
                helper.setText(R.id.tv_vip,Integer.parseInt(item.vipLevelId)==1?"金级会员":"银级会员");
            }
        }else{
            helper.setText(R.id.tv_vip,"");
        }
        UIUtils.getLevels((ImageView) helper.getView(R.id.vLevelId),item.vLevelId);
    }
}
