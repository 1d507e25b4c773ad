/*
 * Shows another user's profile page. initData starts a background request for the user named by
 * the int extra "oId". When the reply arrives on the UI thread, it is parsed into mBean, the
 * header is filled and the three tab pages are built. Most click handlers read mBean, so they
 * depend on that load having finished. Follow, chat-request, report and show-comment calls send
 * their JSON and read the reply on the thread that calls them, then update views and mBean.nexus
 * directly. EventBus links show comments to this page: getSid stores the counter view that
 * addShowCommentNet later increments.
 */
package com.tornemex.friend.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.library.MDDialog;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.FxAdapter;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.callback.MyOnClickListener;
import com.tornemex.friend.entity.DialogFragmentDataCallback;
import com.tornemex.friend.feature.me.VipCenterActivity;
import com.tornemex.friend.modle.BaseCodeDataBean;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.modle.GetOthersHomePageBean;
import com.tornemex.friend.modle.SkillListBean;
import com.tornemex.friend.protocol.AddIodlNet;
import com.tornemex.friend.protocol.AddReportInfoNet;
import com.tornemex.friend.protocol.AddShowCommentNet;
import com.tornemex.friend.protocol.CancelIdolNet;
import com.tornemex.friend.protocol.ChatRequestNet;
import com.tornemex.friend.protocol.GetOthersHomePageNet;
import com.tornemex.friend.ui.fragment.HisActivityFragment;
import com.tornemex.friend.ui.fragment.HisProfileFragment;
import com.tornemex.friend.ui.fragment.HisShowFragment;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.AppBarStateChangeListener;
import com.tornemex.friend.view.MyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements DialogFragmentDataCallback by using mText as the place where comment text is read and
 * written.
 */
public class OtherMainPageActivity extends BaseActivity implements DialogFragmentDataCallback {

    @Bind(R.id.ll_bg)
    ImageView llBg;
    @Bind(R.id.ll_img_content)
    LinearLayout llImgContent;
    @Bind(R.id.iv_ava)
    CircleImageView ivAva;
    @Bind(R.id.tv_follow_count)
    TextView tvFollowCount;
    @Bind(R.id.tv_fan_count)
    TextView tvFanCount;
    @Bind(R.id.iv_fans01)
    CircleImageView ivFans01;
    @Bind(R.id.iv_fans02)
    CircleImageView ivFans02;
    @Bind(R.id.iv_fans03)
    CircleImageView ivFans03;
    @Bind(R.id.visitor_container)
    LinearLayout visitorContainer;
    @Bind(R.id.iv_follow)
    ImageView ivFollow;
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.iv_report)
    ImageView ivReport;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tab)
    TabLayout tab;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tv_isfollow)
    TextView tvIsfollow;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.appbar)
    AppBarLayout appbar;
    @Bind(R.id.text)
    TextView mText;
    /**
     * Profile of the viewed user, null until the load succeeds. displayData, the click handlers
     * and the report sheet read it, and doFollow updates its nexus.
     */
    public GetOthersHomePageBean mBean;
    private MDDialog mMdDialog;
    /**
     * Counter view from the latest MessageEvent that had a show id. Its text is a plain integer
     * that addShowCommentNet increments.
     */
    public TextView mSCommentOk;
    /**
     * Show id from the same event that supplied mSCommentOk.
     */
    public String mSid;
   /**
    * Created on the first load and then reused, so the loading, error and success messages all
    * share one dialog.
    */
   private PromptDialog mPromptDialog;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_other_mainpage;
    }


   @Override
    protected void onCreate (Bundle  savedInstanceState) {
        super.onCreate (savedInstanceState);
        // When mText loses focus it requests focus again, so it tries to stay the focused view.
        mText.setOnFocusChangeListener (new View.OnFocusChangeListener () {
            @Override
            public void onFocusChange (View view , boolean hasFocus) {
                if (hasFocus == false) mText.requestFocus();
            }
        });
        // Binds the @Bind fields and @OnClick handlers through the activity's ViewBinder.
        ButterKnife.bind(this);

   }




    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    protected void initData () {
        // The request runs on its own thread, so registration happens right away, without waiting
        // for the profile.
        getOthersHomePageNet ();
        EventBus.getDefault ().register (this);
}

   private void getOthersHomePageNet () {
       if ( mPromptDialog  ==null){
           mPromptDialog  =new PromptDialog (this);
       }
       mPromptDialog.showLoading (UIUtils.getString (R.string.internet_request));
       Map <String, Object > map= new HashMap<> ();
       // The viewed user's id comes from the "oId" int extra and is sent as text. A missing extra
       // sends "0".
       map.put("userId" , getIntent ().getIntExtra ("oId" , 0 ) + "");
       final JSONObject json = NetWorkUtil.getInstance ().getBaseJson (new JSONObject (map));
       GetOthersHomePageNet net = new GetOthersHomePageNet ();
       try {

           // Network work runs on a new thread. Every view change is posted back with
           // runOnUiThread, because views may only be touched on the UI thread.
           new Thread (new Runnable () {
               @Override
               public void run () {
                   try {
                       final BaseCodeDataBean data = net.loadData (json) ;
                       runOnUiThread (new Runnable () {
                           @Override
                           public void run () {
                               // There are three outcomes. A null reply shows a request error. A
                               // reply with null data or code 1 shows a no-data message. Anything
                               // else is parsed into mBean.
                               if ( data ==null) {
                                   mPromptDialog.showError (UIUtils.getString(R.string.request_error));
                               }else if ( data.data ==null  || data.code==1 ) {
                                   mPromptDialog.showError (UIUtils.getString(R.string.no_data));
                               }else {
                                   mBean = new Gson ().fromJson (data.data, GetOthersHomePageBean.class);
                                   // displayData runs before initView, so the header is filled
                                   // before the tab fragments are created. Both rely on mBean
                                   // being set on the line above.
                                   displayData ( mBean);
                                   initView ();
                                   mPromptDialog.showSuccess (UIUtils.getString(R.string.initComplete));
                               }
                           }
                       });
                   }catch (Exception e) {
                       // An exception from the request only closes the loading dialog; no message
                       // is shown.
                       runOnUiThread (new Runnable () {
                           @Override
                           public void run () {
                               mPromptDialog.dismiss ();
                           }
                       });
                       e.printStackTrace ();
                   }
               }
           }).start();

       }catch (Exception e) {
           // This catch only sees failures while creating or starting the thread. Errors from the
           // request itself are handled inside run.
           MyToast.error (UIUtils.getString (R.string.request_error));
           e.printStackTrace ();
       }
   }

    private void initView () {
        // Tab titles and fragments are paired in display order, and FxAdapter receives the list as
        // the ViewPager's pages.
        List < Pair <String , Fragment> > items = new ArrayList<> ();
        items.add (new Pair <String  , Fragment> ("资料" , new  HisProfileFragment ()));
        items.add (new Pair <String  , Fragment> ("约玩" , new  HisActivityFragment ()));
        items.add (new Pair <String  , Fragment> ("秀场" , new  HisShowFragment ()));
        viewPager.setAdapter (new FxAdapter (getSupportFragmentManager (), items));
        // A limit of 2 with three pages keeps every fragment alive, whichever tab is shown.
        viewPager.setOffscreenPageLimit (2 );
        tab.setupWithViewPager (viewPager);
        // Posting delays the indicator change until the tab strip has been laid out.
        tab.post (new Runnable () {
            @Override
            public void run () {
                UIUtils.setIndicator (tab , 45 , 45);
            }
        });
        //上划TOOLBAR显示/隐藏
        appbar.addOnOffsetChangedListener (new AppBarStateChangeListener() {
            @Override
            public void onStateChanged (AppBarLayout appBarLayout , State state) {
                // Expanded state uses icon_back and icon_report over a rounded background, hides
                // the title and makes the status bar transparent. Collapsed state switches the
                // icons, shows the title and colours the status bar yellow. Any state in between
                // uses the collapsed icons but keeps the title hidden and the status bar
                // transparent.
                if (state == State.EXPANDED) {
                    //展开状态
                    ivBack.setImageResource (R.drawable.icon_back);
                    llImgContent.setBackgroundResource (R.drawable.bg_tranparent_circle_nopadding);
                    ivReport.setImageResource (R.drawable.icon_report);
                    tvTitle.setVisibility (View.GONE);
                    StatusBarUtil.setColor (OtherMainPageActivity.this , UIUtils.getColor (R.color.transparent) ,0);
                }else if (state == State.COLLAPSED) {
                    ivBack.setImageResource (R.drawable.back2);
                    llImgContent.setBackgroundResource (R.color.transparent);
                    ivReport.setImageResource (R.mipmap.exposer);
                    tvTitle.setVisibility (View.VISIBLE);
                    StatusBarUtil.setColor (OtherMainPageActivity.this , UIUtils.getColor (R.color.main_yellow) ,0);

                }else {
                    ivBack.setImageResource (R.drawable.back2);
                    llImgContent.setBackgroundResource (R.color.transparent);
                    ivReport.setImageResource (R.mipmap.exposer);
                    tvTitle.setVisibility (View.GONE);
                    StatusBarUtil.setColor (OtherMainPageActivity.this , UIUtils.getColor (R.color.transparent) ,0);
                }
            }
        });
    }
    /**
     * Fills the header from bean, but reads the avatar, background and follow state from mBean.
     * The only caller passes mBean, so both refer to the same object.
     */
    private void  displayData ( GetOthersHomePageBean bean ) {
        //头像
        final String[] imgArr = {mBean.userPhotoUrl};
        // Tapping the avatar gives MyOnClickListener a one-element array holding the user's photo
        // URL, with start index 0.
        ivAva.setOnClickListener (new MyOnClickListener (OtherMainPageActivity.this,imgArr,0));
        //背景
        if (!TextUtils.isEmpty (mBean.businessCard)&&!"https://api.friend-app.example:8443/file/friendfile/card/null".equals (mBean.businessCard)&&!"http://192.168.0.250:8080/file/friendfile/card/null".equals (mBean.businessCard))
            UIUtils.getPhoto (llBg,mBean.businessCard );
        else {
            // Reached when businessCard is empty or equals one of the two fixed card addresses
            // ending in "null"; the default background is shown instead.
            llBg.setImageResource (R.drawable.me_bg_normal);
        }
        //关注数和粉丝数
        tvFollowCount.setText (bean.idolCount  + "");
        // Counts are turned into text by concatenation, e.g. 12 becomes "12".
        tvFanCount.setText (bean.fanCount  + "");
        //用户头像
        UIUtils.getPhoto (ivAva,bean.userPhotoUrl);
        //用户名称
        tvName.setText (bean.uName);
        //顶部
        tvTitle.setText (bean.uName);
        //等级
        UIUtils.getLevels (tvLevel , bean.vLevelId);
        // nexus 2 or 4 counts as not following and any other value as following. doFollow uses the
        // same test to choose between follow and unfollow.
        if ( mBean.nexus ==2||mBean.nexus ==4) {
            ivFollow.setImageDrawable (UIUtils.getResources().getDrawable (R.drawable.other_normal));
            tvIsfollow.setText ("加关注");
        }else {
            ivFollow.setImageDrawable (UIUtils.getResources().getDrawable (R.drawable.other_follow));
            tvIsfollow.setText ("已关注");
        }

        setFansPhoto();

        getSkillStr();
}

    /**
     * Joins the names in personalSkill, each followed by a space, e.g. names A and B give "A B ".
     * A null or empty list gives an empty string.
     */
    private String getSkillStr () {

        String skillStr= "";
        List < SkillListBean.NotOpenSkillBean.ListBean > skillList = mBean.personalSkill;
        if (skillList  != null  &&skillList.size () != 0) {
            StringBuilder buffer = new StringBuilder ();
            for (SkillListBean.NotOpenSkillBean.ListBean bean  : skillList ) {
                buffer.append (bean.getName ()).append ( " ");
            }
            skillStr = buffer.toString ();
        }
        return skillStr;
    }



    //粉丝图片
    private void setFansPhoto () {
        // Fills up to three fan avatars from the first entries of newestFanList. With more than
        // three entries, the first three are shown. With one to three, the unused slots are
        // hidden. With an empty list no case matches, so the three views keep their current
        // visibility. A null list changes nothing.
        List<String> fansPhotos = mBean.newestFanList;

        if (fansPhotos != null) {
            if (fansPhotos.size () > 3) {
                UIUtils.getPhoto ( ivFans01 , fansPhotos.get (0));
                UIUtils.getPhoto ( ivFans02 , fansPhotos.get (1));
                UIUtils.getPhoto ( ivFans03 , fansPhotos.get (2));
                ivFans01.setVisibility (View.VISIBLE);
                ivFans02.setVisibility (View.VISIBLE);
                ivFans03.setVisibility (View.VISIBLE);
            }else {
                switch (fansPhotos.size ()) {
                    case 1:
                        UIUtils.getPhoto ( ivFans01 , fansPhotos.get (0));
                        ivFans01.setVisibility (View.VISIBLE);
                        ivFans02.setVisibility (View.GONE);
                        ivFans03.setVisibility (View.GONE);
                        break;
                    case 2:
                        UIUtils.getPhoto ( ivFans01 , fansPhotos.get (0));
                        UIUtils.getPhoto ( ivFans02 , fansPhotos.get (1));
                        ivFans01.setVisibility (View.VISIBLE);
                        ivFans02.setVisibility (View.VISIBLE);
                        ivFans03.setVisibility (View.GONE);
                        break;
                    case 3:
                        UIUtils.getPhoto ( ivFans01 , fansPhotos.get (0));
                        UIUtils.getPhoto ( ivFans02 , fansPhotos.get (1));
                        UIUtils.getPhoto ( ivFans03 , fansPhotos.get (2));
                        ivFans01.setVisibility (View.VISIBLE);
                        ivFans02.setVisibility (View.VISIBLE);
                        ivFans03.setVisibility (View.VISIBLE);
                        break;
                    case 4:
                        UIUtils.getPhoto ( ivFans01 , fansPhotos.get (0));
                        UIUtils.getPhoto ( ivFans02 , fansPhotos.get (1));
                        UIUtils.getPhoto ( ivFans03 , fansPhotos.get (2));
                        ivFans01.setVisibility (View.VISIBLE);
                        ivFans02.setVisibility (View.VISIBLE);
                        ivFans03.setVisibility (View.VISIBLE);
                        break;
                }
            }
        }
    }

    /**
     * The positive button's action is chosen by matching btnMsg against fixed labels, so callers
     * must pass one of those exact strings. Any other label only closes the dialog. The negative
     * button gets no listener of its own.
     */
    private void dialogShow (String[] arr , final String btnMsg , final String btnNext) {
        mMdDialog = new MDDialog.Builder(this)
                .setMessages(arr)
                .setTitle("温馨提示")
                .setPrimaryTextColor (UIUtils.getColor (R.color.main_yellow))
                .setNegativeButton(btnNext, null )
                .setPositiveButton(btnMsg,  new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        switch (btnMsg){

                            case "去+V":
                                startActivity(new Intent (UIUtils.getContext (), AddVImgActivity.class).putExtra ("flag" , 1));
                                break;
                            case "了解会员":
                                startActivity (new Intent (UIUtils.getContext () , VipCenterActivity.class));
                                break;
                            case "申请":
                                chatRequest();
                                break;
                        }
                        // Dismisses after every positive click, including when the label matched
                        // no case.
                        mMdDialog.dismiss();
                    }
                })
                .show();

    }



    /**
     * Sends the signed-in user's uId as the requester and the "oId" extra as the target. Code 0
     * shows success; any other code, or a thrown exception, shows a request error. The request
     * runs on the thread that calls this method.
     */
    private void chatRequest () {
      Map <String , Object > map = new HashMap () ;
      map.put ("userId" , GApp.mUserInfo.uId);
        map.put ("requestUserId" , getIntent () .getIntExtra ("oId" ,0 ));
      final JSONObject json = NetWorkUtil.getInstance ().getBaseJson (new JSONObject (map));
      ChatRequestNet net = new ChatRequestNet ();
      try {
          CodeBean data = net.loadData (json);
          if ( data.code !=0)  MyToast.warn (UIUtils.getString (R.string.request_error));
          else {
              MyToast.success ("请求已发出!");
          }
      }catch (Exception e) {
          MyToast.error (UIUtils.getString (R.string.request_error));
          e.printStackTrace ();
      }
    }

    @Override
    public String getCommentText () {
        return mText.getText ().toString ();
    }

    @Override
    public void setCommentText (String commentTextTemp) {
        mText.setText (commentTextTemp);
    }



    /**
     * Needs getSid to have run first, because mSCommentOk is dereferenced on success. On code 0
     * the shown count goes up by one, e.g. "7" becomes "8". Other codes show a failure message
     * through the error toast.
     */
    public void addShowCommentNet (final String sId , final String uId , final String uName , final String trim) {
        // Builds the request from the show id, the commenter's id and name, and the comment text,
        // then reads the reply on the calling thread.
        Map <String , Object > map = new HashMap ();
        map.put ("showInfoId" , sId);
        map.put ("commentUserId" , uId);
        map.put ("commentUserName" , uName);
        map.put ("commentContent" , trim);
        final JSONObject json = NetWorkUtil.getInstance ().getBaseJson (new JSONObject (map));
        AddShowCommentNet net = new AddShowCommentNet ();
        try {
            CodeBean data = net.loadData (json);
            if (data.code ==0 ) {
                MyToast.success ("评论秀场成功!");
                //评论秀场数量，加一个
                mSCommentOk.setText ( Integer.parseInt (mSCommentOk.getText ().toString ()) + 1 +"");
            }else {
                MyToast.error ("评论秀场失败!");
            }
        }catch (Exception e) {
            // Any exception, including counter text that is not an integer, ends here and shows
            // the no-network warning.
            MyToast.warn (UIUtils.getString (R.string.no_net));
            e.printStackTrace ();
        }
    }


    /**
     * Each event with a show id replaces the show id and count view from the previous one, so the
     * latest such event decides which counter a comment updates.
     */
    @Subscribe
    public void getSid (MessageEvent event) {
        // Events without a show id are ignored, so the previous id and counter stay in use.
        if (TextUtils.isEmpty (event.mSid)) {
            return;
        }
        mSid= event.mSid;
        mSCommentOk= event.sCommentOk;
    }


    /**
     * Offers four report reasons plus a cancel button. Each reason reports the viewed user with
     * type 1, using the user's id as both userId and typeId. The reasons differ only in reportId:
     * 4, 3, 2 and 1, in the order listed.
     */
    private void dialog(){
        PromptButton cancle =new PromptButton("取消" ,null );
        cancle.setTextColor(Color.parseColor("#0076ff"));
        PromptDialog promptDialog = new PromptDialog (this);
        promptDialog.showAlertSheet("", true ,cancle ,
                new PromptButton ("其他" ,new PromptButtonListener () {
                    @Override
                    public void onClick (PromptButton promptButton) {
                        addReportInfo ( mBean.uId,  1 , mBean.uId, 4);
                    }
                }) , new PromptButton ("虚假欺骗" , new PromptButtonListener () {
                    @Override
                    public void onClick (PromptButton promptButton) {
                        addReportInfo (  mBean.uId,   1 , mBean.uId, 3);
                    }
                }) ,new PromptButton ("黄色低俗",new PromptButtonListener () {
                    @Override
                    public void onClick (PromptButton promptButton) {
                        addReportInfo ( mBean.uId ,  1 , mBean.uId, 2);
                    }
                }) ,new PromptButton ("广告推销",new PromptButtonListener () {
                    @Override
                    public void onClick (PromptButton promptButton) {
                        addReportInfo ( mBean.uId ,1 ,  mBean.uId, 1);
                    }
                }));
    }


    /**
     * Sends the four values as given. Only code 0 gives feedback, so any other code shows nothing,
     * while an exception shows a request error.
     */
    private void addReportInfo (int uid, int type , int typeId
            , int reportId) {
        Map <String , Object > map = new HashMap ();
        map.put ("userId" , uid);
        map.put ("type" , type);
        map.put ("typeId" ,typeId );
        map.put ("reportId" ,reportId);
        final JSONObject json = NetWorkUtil.getInstance ().getBaseJson (new JSONObject (map));
        AddReportInfoNet net = new AddReportInfoNet ();
        try {
            CodeBean data = net.loadData (json);
            if (data.code ==0 ) {
                MyToast.success ("举报成功!");
            }
        }catch (Exception e) {
            MyToast.error (UIUtils.getString (R.string.request_error));
            e.printStackTrace ();
        }

    }

    @Override
    public boolean onKeyDown (int keyCode , KeyEvent event) {
        // Back finishes the activity and returns false without calling super. Every other key goes
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown (keyCode , event);
    }

    @Override
    public void onDestroy () {
        // Unregisters before super.onDestroy so no further events reach getSid during teardown. It
        // pairs with the register call in initData.
        EventBus.getDefault ().unregister (this);
        super.onDestroy ();
    }


    /**
     * One handler serves all seven bound clicks. Both ll_gift and iv_report open the report sheet.
     */
    @OnClick ({R.id.ll_follow, R.id.ll_gift, R.id.ll_yue, R.id.ll_chat , R.id.ll_share,R.id.ll_back , R.id.iv_report})
    public void onViewClicked (View view) {
        switch (view.getId ()) {
            case R.id.ll_follow:
                doFollow ();
                break;
            case R.id.ll_gift:
                dialog();
                break;
            case R.id.ll_yue:
                // Booking is refused when the viewed id equals the signed-in user's own id, or
                // when the user has no skills. Otherwise the whole mBean goes to
                // AppointHerActivity as the "otherUser" extra, which requires it to be
                // Serializable or Parcelable.
                if (mBean.uId == GApp.selfBean.uId) MyToast.warn ("不能预约自己~");
                else if (mBean.personalSkill == null || mBean.personalSkill.size () ==0) {
                    MyToast.warn ("TA还没有资质认证哦~");
                }else startActivity (new Intent (UIUtils.getContext () , AppointHerActivity.class).putExtra ("otherUser" , mBean));
                break;
            case R.id.ll_chat:
                gotoChat();
                break;
            case R.id.ll_share:
                // The share is built from the user's id, the skill names from getSkillStr, the
                // photo URL and the user name.
                UIUtils.showShare (this , null , "http://share.friend-app.example/main.Mandetails?userid=" + mBean.uId , getSkillStr() , mBean.userPhotoUrl , "共享娱乐--网红" + mBean.uName);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.iv_report:

                dialog();
                break;
        }

    }


    /**
     * Chooses between opening a private chat and showing a dialog whose label drives dialogShow;
     * the "申请" label there leads to chatRequest. nexus 3 always chats. Otherwise the signed-in
     * user's vipLevelId and vLevelId and the other user's vLevelId decide. Example: nexus 1, no
     * vipLevelId, own vLevelId "3" and other vLevelId "5" gives the membership dialog.
     */
    private void gotoChat () {
        if ( mBean.nexus==3) {
            RongIM.getInstance ().startPrivateChat (this , "" + mBean.uId , mBean.uName);
        } else {
            //vipLevelId 对应会员类型
            if (TextUtils.isEmpty (GApp.mUserInfo.vipLevelId)) {
                //非会员，没+V则弹窗提示去+V，
                if (TextUtils.isEmpty (GApp.mUserInfo.vLevelId)) {
                    // Without vipLevelId or vLevelId, the dialog's button leads to AddVImgActivity
                    // with flag 1.
                    dialogShow (new String[]{"你们未互关,未+V用户不能和其他用户私聊"} , "去+V" , "取消");
                } else {
                    // vLevelId is parsed as an integer. Values 2 and 5 allow a direct chat even
                    // without membership.
                    if ( Integer.parseInt (GApp.mUserInfo.vLevelId) == 2 || Integer.parseInt (GApp.mUserInfo.vLevelId) == 5   ) {
                        RongIM.getInstance ().startPrivateChat (this , "" + mBean.uId , mBean.uName);
                    } else {
                        // For other levels, an empty or 5 vLevelId on the other user gives the
                        // membership dialog; any other value gives the request dialog.
                        if ( TextUtils.isEmpty (mBean.vLevelId) || Integer.parseInt (mBean.vLevelId) == 5 ) {
                            //非会员与女神私聊
                            dialogShow (new String[]{"你们未互关,暂时不能和女神私聊" , "成为会员尊享私聊多项特权."} , "了解会员" , "我知道了");
                        } else {
                            //非会员需申请后私聊
                            dialogShow (new String[]{"你们未互关,跟TA私聊需要申请"} , "申请" , "取消");
                        }
                    }
                }
            } else {
                // Members with vipLevelId 1 chat directly. Other members chat only when the other
                // user's vLevelId is set and not 5; otherwise they get the request dialog.
                if (Integer.parseInt (GApp.mUserInfo.vipLevelId) == 1) {
                    //会员类型1直接私聊
                    RongIM.getInstance ().startPrivateChat (this , "" + mBean.uId , mBean.uName);
                } else if (TextUtils.isEmpty (mBean.vLevelId) || Integer.parseInt (mBean.vLevelId) == 5) {
                        dialogShow(new String[]{"你们未互关,跟女神聊天需要申请"}, "申请", "取消");

                    } else {
                        RongIM.getInstance ().startPrivateChat (this, "" + mBean.uId,mBean.uName );
                    }

                }
            }
        }

        /**
         * Toggles the follow state on the server and mirrors it in the views and mBean.nexus.
         * Example: nexus 4 calls AddIodlNet and, on code 0, becomes 1. A second tap then calls
         * CancelIdolNet and, on code 0, becomes 2. A non-zero code leaves the state and views
         * unchanged.
         */
        private void doFollow () {
        Map <String , Object > map = new HashMap<> ();

        // userId is left out of the request when the signed-in user has no uId.
        if ( GApp.mUserInfo.uId != null)  map.put ("userId" , GApp.mUserInfo.uId);
        map.put ("idolId" , mBean.uId +"");
        final JSONObject json = NetWorkUtil.getInstance ().getBaseJson (new JSONObject (map));
        if (mBean.nexus==2 || mBean.nexus ==4) {
         AddIodlNet net  = new AddIodlNet ();
         try {
           CodeBean data =  net.loadData (json);
             if ( data.code ==0 ) {
                 mBean.nexus =1;
                 ivFollow.setImageDrawable (getResources().getDrawable (R.drawable.other_follow));
                 tvIsfollow.setText ("已关注");
                 MyToast.success ("关注成功");
             }
         }catch (Exception e) {
             // In the follow branch an exception is only printed, while the unfollow branch also
             // shows an error toast.
             e.printStackTrace ();
         }
       }else {

            CancelIdolNet net = new CancelIdolNet ();
            try {
                CodeBean data = net.loadData (json);
                if ( data.code ==0 ) {
                    mBean.nexus = 2;
                    ivFollow.setImageDrawable (getResources ().getDrawable (R.drawable.other_normal));
                    tvIsfollow.setText ("加关注");
                    MyToast.success ("取消关注成功");
                }
            }
            catch (Exception e) {
                MyToast.error (UIUtils.getString (R.string.request_error));
                e.printStackTrace ();
            }
        }
    }

}
