/*
 * Shows one user's video chat card: name, prepaid price message, avatar, a one-row strip of tags
 * and a preview player. onCreate binds the views, reads a VideoChatListBean from the "bean" extra,
 * and then fills the views and builds the player from it, in that order, because both steps read
 * bean. The next button opens VideoMessageActivity with the same bean unless the card belongs to
 * the signed-in user. The close button finishes the activity. The player is released in onStop,
 * and back presses are offered to the player manager first.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.VideoTipAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.VideoChatListBean;
import com.tornemex.friend.utils.DisplayUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyGridView;
import com.tornemex.friend.view.MyToast;
import com.xiao.nicevideoplayer.Clarity;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ApplyVideoChatActivity extends BaseActivity {

    @Bind(R.id.nice_video_player)
    NiceVideoPlayer mNiceVideoPlayer;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_message)
    TextView tvMessage;
    @Bind(R.id.civ_ava)
    CircleImageView civAva;
    @Bind(R.id.gv_tip)
    MyGridView gvTip;
    /**
     * Read by every method after onCreate, so the "bean" extra must be present.
     */
    private VideoChatListBean bean;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_apply_video_chat;
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        bean = (VideoChatListBean) getIntent().getSerializableExtra("bean");
        initView();
        initVideoPlayer();


    }

    private void initView() {
        tvName.setText(bean.getuName());
        tvMessage.setText("亲，预付" + bean.getStartPrice() + "乐币视频2分钟");
        UIUtils.getPhoto(civAva,bean.getUserPhotoUrl());
        // The avatar is made clickable only when the user id is non-empty. The id must also be
        // numeric, or parseInt throws.
        if (!TextUtils.isEmpty(bean.getUId()))
        UIUtils.clickPhoto(civAva, this, Integer.parseInt(bean.getUId()));

        VideoTipAdapter mAdapter = new VideoTipAdapter(bean.getTagList(), this);
        // Sizes the grid for the tag count before the adapter is attached.
        changeGridView(bean.getTagList());
        gvTip.setAdapter(mAdapter);

    }

    private void initVideoPlayer () {

        mNiceVideoPlayer.setPlayerType(111);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle("");
        controller.setLenght(117000L);
        // Index 0 starts playback at the first entry in the list, the 270P one.
        controller.setClarity(getClarityList(), 0);
        // Uses the user's avatar as the player's cover image.
        Glide.with(this)
                .load(bean.getUserPhotoUrl())
               .into(controller.imageView());
        mNiceVideoPlayer.setController(controller);



    }
    public List<Clarity> getClarityList() {
        List<Clarity> clarities = new ArrayList<>();
        // Both clarity entries point to the same video URL and differ only in their labels.
        clarities.add(new Clarity("标清", "270P", bean.getVideo()));
        clarities.add(new Clarity("高清", "480P", bean.getVideo()));
        return clarities;
    }

    @OnClick({R.id.ll_next, R.id.ll_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_next:
                // Compares the card's string id with the signed-in user's numeric id turned into a
                // string, to stop users inviting themselves.
                if(bean.getUId().equals(""+GApp.selfBean.uId)){
                    MyToast.warn( "不能邀请自己进行快聊！");
                }else{
                    startActivity(new Intent(this, VideoMessageActivity.class).putExtra("bean",bean));
                }

                break;
            case R.id.ll_close:
                finish();

                break;
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Releases the shared player whenever the activity is no longer visible.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // If the player manager handles the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @SuppressWarnings("deprecation")
    private void changeGridView(List<VideoChatListBean.TagListBean> tagList) {
        // Each tag gets one column, so the grid forms a single horizontal row. An empty list gives
        // a width of 0 and 0 columns.
        int size = tagList.size();
        int columnWidth; // item宽度
        float density;
        int stretchWidth;
        int allWidth;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;// 屏幕密度（像素比例：0.75/1.0/1.5/2.0）
        // At density 2, the total width is 7/90 of the screen per tag. For a 1080-pixel screen and
        // 3 tags: 7*1080/90 = 84, times 3 = 252, times 2 = 504. The column width is 1080/15*2 =
        // 144 and the spacing is 1080/90*2 = 24.
        if (density == 2) {
            allWidth = (int) (7 * DisplayUtil.getScreenWidth(this)
                    / 90 * size * density);

            columnWidth = (int) (DisplayUtil.getScreenWidth(this) / 15 * density);
            stretchWidth = (int) (DisplayUtil.getScreenWidth(this) / 90 * density);

        } else {
            // Every other density uses 11/180 of the screen per tag and narrower columns. For 1080
            // pixels, density 3 and 3 tags: 66*3*3 = 594 total, columns 1080/20*3 = 162, spacing
            // 36.
            allWidth = (int) (11 * DisplayUtil.getScreenWidth(this)
                    / 180 * size * density);
            columnWidth = (int) (DisplayUtil.getScreenWidth(this) / 20 * density);
            stretchWidth = (int) (DisplayUtil.getScreenWidth(this) / 90 * density);


        }


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                allWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        gvTip.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        gvTip.setColumnWidth(columnWidth);// 设置列表项宽
        gvTip.setHorizontalSpacing(stretchWidth); // 设置列表项水平间距
        // Without stretching, columns keep the computed width instead of filling the leftover
        // space.
        gvTip.setStretchMode(GridView.NO_STRETCH);
        gvTip.setNumColumns(size); // 设置列数量=列表集合数
    }


}
