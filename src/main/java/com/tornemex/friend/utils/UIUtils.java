/*
 * Static helpers shared across the app's screens: resource and unit lookups, posting to a handler,
 * image loading, span building, and binders that wire list-row views to follow, like, agree and
 * reply actions. init must run first, because it stores the application context and creates the
 * handler that most other members read. Each action binder builds a map of ids, wraps it with
 * NetWorkUtil's base JSON, calls a protocol object's loadData, and changes the view only when the
 * returned code is 0. Several follow binders also write the new follow state back into the row's
 * bean, so a later rebind of that row shows the right icon. The rest set up third-party sharing,
 * picture selection, Qiniu upload, IM quiet hours and navigation bar queries.
 */
package com.tornemex.friend.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.coorchice.library.SuperTextView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.lzy.okgo.model.Response;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.feature.me.model.MyFriendModel;
import com.tornemex.friend.feature.me.model.VisitorModel;
import com.tornemex.friend.modle.ActivityDetailBean;
import com.tornemex.friend.modle.ActivityManageBean;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.CodeBean;
import com.tornemex.friend.modle.GetNextUserListBean;
import com.tornemex.friend.modle.GetOthersHomePageBean;
import com.tornemex.friend.modle.GetUserListByVAndPageBean;
import com.tornemex.friend.modle.SearchUserBean;
import com.tornemex.friend.modle.ShowInfoBean;
import com.tornemex.friend.protocol.AddACommentLikeNet;
import com.tornemex.friend.protocol.AddActivityLikeNet;
import com.tornemex.friend.protocol.AddIodlNet;
import com.tornemex.friend.protocol.AddShowCommentLikeNet;
import com.tornemex.friend.protocol.AddShowLikeNet;
import com.tornemex.friend.protocol.AgreeOthersActivityNet;
import com.tornemex.friend.protocol.CancelIdolNet;
import com.tornemex.friend.protocol.GetQiniuTokenNet;
import com.tornemex.friend.ui.activity.OtherMainPageActivity;
import com.tornemex.friend.ui.fragment.GetActivityListByPageBean;
import com.tornemex.friend.view.MyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Headers;

import org.greenrobot.eventbus.EventBus;

/**
 * UIUtils 工具集合
 */
public class UIUtils {

    /**
     * Application context set by init. Every resource, string, color and Glide helper here reads
     * it, so calling any of them before init throws NullPointerException.
     */
    private static Context mBaseContext;
    /**
     * Created in init with no Looper argument, so it is bound to the looper of the thread that
     * calls init. post, postDelayed and removeCallbacks all run or cancel their tasks on that
     * thread.
     */
    private static Handler mHandler;
    private static boolean mIsfollow = false;
    /**
     * Start time written by isOff and read later inside the Runnable that isOff posts. A second
     * isOff(true) before that Runnable runs replaces the value both pending runs will use.
     */
    private static String nowTime;

    /**
     * Must be called once before any other member. The stored context is the application's, so it
     * lives as long as the process rather than one screen.
     */
    public static void init(Application application) {
        mBaseContext = application;
        mHandler = new Handler();
    }

    /**
     * Queues the task on the handler's thread and returns at once. It throws NullPointerException
     * if init has not run yet.
     */
    public static void post(Runnable task) {
        mHandler.post(task);
    }

    /**
     * delayed is in milliseconds and counts from this call.
     */
    public static void postDelayed(Runnable task, long delayed) {
        mHandler.postDelayed(task, delayed);
    }

    /**
     * Cancels only pending posts of this exact Runnable instance, so callers must keep the
     * reference they passed to post or postDelayed.
     */
    public static void removeCallbacks(Runnable task) {
        mHandler.removeCallbacks(task);
    }

    /**
     * Resources come from the application context, so drawables loaded through them are resolved
     * without any activity theme.
     */
    public static Resources getResources() {
        return mBaseContext.getResources();
    }

    /**
     * 获取字符数组
     */
    public static String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    /**
     * 获取上下文
     */
    public static Context getContext() {
        return mBaseContext;
    }

    /**
     * 得到包名
     */
    public static String getPackageName() {
        return getContext().getPackageName();
    }

    /**
     * 获取缓存文件
     */
    public static File getCacheDir() {
        return getContext().getCacheDir();
    }

    /**
     * dp  转px
     */
    public static float dp2px(float dp) {
        return TypedValue.applyDimension
                (TypedValue.COMPLEX_UNIT_PX, dp, getResources().getDisplayMetrics());
    }
    /**
     * sp 转换 px
     */
    public static float sp2px(float spVal) {
        // applyDimension multiplies by scaledDensity, which includes the user's font scale. For
        // example, 14 sp with scaledDensity 3.0 gives 42.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spVal, getResources().getDisplayMetrics());
    }
    /**
     * px 转换 dp
     */
    public static float px2dp(float px) {
        // Divides by density without rounding. For example, 300 px at density 3.0 gives 100.0, and
        // 301 px gives about 100.33.
        return px / getResources().getDisplayMetrics().density;

    }
    /**
     * 获取字符串
     */
    public static String getString(int id, Object... formatArgs) {
        // formatArgs fill the format specifiers of the string resource.
        return getResources().getString(id, formatArgs);
    }
    /**
     * 设置tablayout 下标
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // A null TabLayout is ignored, so callers can pass a view that may not be inflated yet.
        if (tabs == null) {
            return;
        }
        // Reads TabLayout's private mTabStrip field by reflection. That field is the LinearLayout
        // holding one child view per tab, so layout changes on its children change how the tabs
        // are spaced.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Converts dip to px with the system display metrics and truncates with the int cast. For
        // example, 10 dip at density 2.0 gives 20 px, and 5 dip at density 1.5 gives 7 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        // Each tab gets width 0 with weight 1, so all tabs share the strip's width equally. The
        // left and right margins then narrow each tab from both sides. Padding is cleared first so
        // that the margins alone set the gap, and invalidate redraws the child with its new
        // params.
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
    /**
     * 获取 颜色
     */
    public static int getColor(int colorId) {
        // Returns the resolved ARGB value of a color resource. The span and setTextColor calls
        // below need that value, not the resource id.
        return getResources().getColor(colorId);
    }

    /**
     * 打印请求头、响应体和响应头信息
     */
    public static <T> void handleResponse(Response<T> response) {
        // Debug dump in three parts: the request method, url and headers, then the body by its
        // runtime type, then the raw response's url, status code and headers. Everything goes to
        // standard output, except a String body, which goes to Logcat under tag UIUtils.
        Call call = response.getRawCall();
        if (call != null) {
            System.out.println("请求成功  请求方式：" + call.request().method() + "\nurl：" + call.request().url());

            Headers requestHeaders = call.request().headers();
            Set<String> requestNames = requestHeaders.names();
            StringBuilder sb = new StringBuilder();
            // Each request header is printed on its own line as name : value. When a name repeats,
            // Headers.get gives only its last value.
            for (String name : requestNames) {
                sb.append(name).append(" ： ").append(requestHeaders.get(name)).append("\n");
            }
            System.out.println(sb.toString());
        } else {
            System.out.println("数据为null");
        }
        // The type checks run in order, and the first match wins. A body of any type not listed,
        // such as a parsed bean, matches no branch and prints nothing.
        Object body = response.body();
        //这里不同的泛型，具体解析方式不一样
        if (body == null) {
            System.out.println("请求体为null");
        } else {
            if (body instanceof String) {
                Log.d("UIUtils", "body:" + body);//如果是string或者json数据这里就是字符串内容
            } else if (body instanceof List) {
                StringBuilder sb = new StringBuilder();
                List bodyList = (List) body;
                for (Object obj : bodyList) {
                    sb.append(obj.toString()).append("\n");
                }
                System.out.println("响应的list数据是:" + sb.toString());
            } else if (body instanceof Set) {
                StringBuilder sb = new StringBuilder();
                Set bodySet = (Set) body;
                for (Object obj : bodySet) {
                    sb.append(obj.toString()).append("\n");
                }
                System.out.println("响应的set数据是:" + sb.toString());
            } else if (body instanceof Map) {
                StringBuilder sb = new StringBuilder();
                // Walks the key set and looks each value up again, printing one key : value pair
                // per line.
                Map bodyMap = (Map) body;
                Set keySet = bodyMap.keySet();
                for (Object key : keySet) {
                    sb.append(key.toString()).append(" ： ").append(bodyMap.get(key)).append("\n");
                }
                System.out.println("响应的map数据是:" + sb.toString());
            } else if (body instanceof File) {
                File file = (File) body;
                System.out.println("数据内容即为文件内容\n" +
                        "下载文件路径：" + file.getAbsolutePath());
            } else if (body instanceof Bitmap) {
                System.out.println("图片的内容即为数据");
            }
        }
        // The raw response is printed separately from the body because it carries the HTTP status
        // code and response headers, which the typed body does not.
        okhttp3.Response rawResponse = response.getRawResponse();
        if (rawResponse != null) {
            Headers responseHeaders = rawResponse.headers();
            Set<String> names = responseHeaders.names();
            StringBuilder sb = new StringBuilder();
            sb.append("url ： ").append(rawResponse.request().url()).append("\n\n");
            sb.append("stateCode ： ").append(rawResponse.code()).append("\n");
            for (String name : names) {
                sb.append(name).append(" ： ").append(responseHeaders.get(name)).append("\n");
            }
            System.out.println("响应头的数据是:" + sb.toString());
        } else {
            System.out.println("响应头的数据为null");
        }
    }
    /**
     * 弹出软键盘
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Makes the field focusable even in touch mode and gives it focus before asking the window
        // to keep the soft keyboard visible, so the keyboard opens with this field as the input
        // target.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * 设置图片
     */
    public static void getPhoto(ImageView image,String url){

        // Glide is tied to the application context, so this load follows the application's
        // lifecycle rather than an activity's, and it is not cancelled when a screen stops.
        Glide.with(UIUtils.getContext()).load(url).into(image);
    }
    public static void getPhoto(final CircleImageView image, String url){

        // Loads into a SimpleTarget instead of the view itself, then sets the drawable by hand
        // once it is ready. getCurrent() hands the view the drawable that a container drawable is
        // currently showing.
        Glide.with(UIUtils.getContext()).load(url).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The null check guards only the captured view reference when the load finishes.
                if (image != null) {
                    image.setImageDrawable(resource.getCurrent());
                }
            }
        });
    }
    /**
     * 评论
     */
    public static SpannableStringBuilder getCommenterString(String beforeText, int beforeColor,
                                                            String afterText,int afterColor,
                                                            int beforeSize, int afterSize,
                                                            String str, int color) {
        // Builds beforeText + afterText + str as one styled run. beforeText gets its own color and
        // size, afterText gets its own color and size, and str gets a color only. Sizes are in dip
        // because AbsoluteSizeSpan gets true. For example, "Ann" and " replied" give spans over
        // 0–3 and 3–11, and str "Hi" is colored over 11–13. beforeText and afterText must not be
        // null.
        SpannableStringBuilder builder = new SpannableStringBuilder(beforeText);
        builder.setSpan(new ForegroundColorSpan(getColor(beforeColor)), 0, beforeText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(beforeSize, true), 0, beforeText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(afterText);
        builder.setSpan(new ForegroundColorSpan(getColor(afterColor)), beforeText.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(afterSize, true), beforeText.length(), builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // start marks where str begins, so its color span covers exactly the appended text.
        int start = builder.length();
        // str is appended after the size spans are set. Both size spans end inclusive-exclusive, so
        // neither stretches over it.
        builder.append(str);
        builder.setSpan(new ForegroundColorSpan(getColor(color)), start, builder.length(), 16);
        return builder;
    }
    /**
     * 设置对应的等级图标
     */
    public static void getLevels(ImageView vLevelId, String vBeanLevelId) {
        // A null or empty level hides the icon. A non-numeric level makes parseInt throw
        // NumberFormatException. Levels outside 1–6 leave the view visible with whatever image it
        // had before, which matters when the row is a recycled view.
        if (TextUtils.isEmpty(vBeanLevelId)) {
            vLevelId.setVisibility(View.GONE);
        } else {
            vLevelId.setVisibility(View.VISIBLE);
            int level = Integer.parseInt(vBeanLevelId);
            switch (level) {
                case 1:
                    vLevelId.setImageDrawable(getResources().getDrawable(R.drawable.icon_v1));
                    break;
                case 2:
                    vLevelId.setImageDrawable(getResources().getDrawable(R.drawable.icon_v2));
                    break;
                case 3:
                    vLevelId.setImageDrawable(getResources().getDrawable(R.drawable.icon_v1));
                    break;
                case 4:
                    vLevelId.setImageDrawable(getResources().getDrawable(R.drawable.icon_v2));
                    break;
                case 5:
                    vLevelId.setImageDrawable(getResources().getDrawable(R.drawable.icon_v3));
                    break;
                case 6:
                    vLevelId.setImageDrawable(getResources().getDrawable(R.mipmap.approve06));
                    break;
            }
        }
    }
    /**
     * 设置对应的等级图标
     */
    public static void getLevels(TextView tvLevel, String vBeanLevelId) {
        // Uses the same level-to-icon mapping as the ImageView overload, but puts the icon in the
        // left compound slot of a TextView. getLevelDrawable sets bounds first because
        // setCompoundDrawables does not size the drawable itself.
        if (TextUtils.isEmpty(vBeanLevelId)) {
            tvLevel.setVisibility(View.GONE);
        } else {
            tvLevel.setVisibility(View.VISIBLE);
            int level = Integer.parseInt(vBeanLevelId);
            switch (level) {
                case 1:
                    tvLevel.setCompoundDrawables(getLevelDrawable(R.drawable.icon_v1), null, null, null);
                    break;
                case 2:
                    tvLevel.setCompoundDrawables(getLevelDrawable(R.drawable.icon_v2), null, null, null);
                    break;
                case 3:
                    tvLevel.setCompoundDrawables(getLevelDrawable(R.drawable.icon_v1), null, null, null);
                    break;
                case 4:
                    tvLevel.setCompoundDrawables(getLevelDrawable(R.drawable.icon_v2), null, null, null);
                    break;
                case 5:
                    tvLevel.setCompoundDrawables(getLevelDrawable(R.drawable.icon_v3), null, null, null);
                    break;
                case 6:
                    tvLevel.setCompoundDrawables(getLevelDrawable(R.mipmap.approve06), null, null, null);
                    break;
            }
        }
    }
    /**
     * 设置会员等级标识
     */
    public static void getVip(ImageView vipLevelId, String beanVipLevelId, int isVip) {
        // isVip 0 hides the badge whatever the level is. Otherwise level "1" shows gold, any other
        // number shows silver, and an empty or null level hides the badge. A non-numeric level
        // throws NumberFormatException.
        if (isVip == 0) {
            vipLevelId.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(beanVipLevelId)) {
                Drawable vip_drawable = Integer.parseInt(beanVipLevelId) == 1 ? UIUtils.getResources().getDrawable(R.mipmap.gold_v_icon) : UIUtils.getResources().getDrawable(R.mipmap.silver_v_icon);
                vipLevelId.setImageDrawable(vip_drawable);
                vipLevelId.setVisibility(View.VISIBLE);
            } else {
                vipLevelId.setVisibility(View.GONE);
            }
        }
    }
    /**
     * 跳转到对应页面
     */
    public static void clickPhoto(ImageView photo, Activity activity, GetActivityListByPageBean.DataBean bean) {
        // bean.uId is read when the photo is clicked, not when the listener is bound. The target
        // page receives it as the "oId" extra.
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(UIUtils.getContext(), OtherMainPageActivity.class).putExtra("oId", bean.uId));
            }
        });
    }
    /**
     * 跳转到对应页面
     */
    public static void clickPhoto(ImageView photo, Context activity, int oid) {
        // Unlike the bean overloads, oid is captured by value when the listener is bound. The page
        // is started from the passed Context.
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(UIUtils.getContext(), OtherMainPageActivity.class).putExtra("oId", oid));
            }
        });
    }
    /**
     * 跳转到对应页面
     */
    public static void clickPhoto(ImageView photo, Activity activity, ActivityDetailBean.DataBean bean) {
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(UIUtils.getContext(), OtherMainPageActivity.class).putExtra("oId", bean.uId));
            }
        });
    }
    /**
     * 跳转到对应页面
     */
    public static void clickPhoto(ImageView photo, Activity activity, ShowInfoBean bean) {
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(UIUtils.getContext(), OtherMainPageActivity.class).putExtra("oId", bean.uId));
            }
        });
    }
    /**
     * 评论点赞
     */
    public static void getActivityCommentLike(final TextView aCommentLikeCount, int isCommentLike,String beanCommentId) {
        // isCommentLike 0 shows the unliked icon and a clickable count. Any other value shows the
        // liked icon and disables the view. A disabled view does not fire its click listener, so a
        // listener left from an earlier binding of a recycled row cannot send a second like.
        if (isCommentLike == 0) {
            aCommentLikeCount.setCompoundDrawables(unlikedIcon(),null,null,null);
            aCommentLikeCount.setEnabled(true);
            aCommentLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> map = new HashMap<>();
                    // The liker id comes from GApp.mUserInfo, which must be set by the time the
                    // user clicks.
                    map.put("likeUserId", GApp.mUserInfo.uId);
                    map.put("commentId", beanCommentId);
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    AddACommentLikeNet net = new AddACommentLikeNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            // The new count is the displayed count plus one, so "7" becomes "8".
                            // This needs the TextView to hold only digits. Otherwise parseInt
                            // throws into the catch below, which shows the request error toast.
                            aCommentLikeCount.setText(Integer.parseInt(aCommentLikeCount.getText().toString()) + 1 + "");
                            aCommentLikeCount.setEnabled(false);
                            aCommentLikeCount.setCompoundDrawables(likedIcon(),null,null,null);
                        }
                    } catch (Exception e) {
                        MyToast.error(UIUtils.getString(R.string.request_error));
                        e.printStackTrace();
                    }
                }
            });
        } else {
            aCommentLikeCount.setCompoundDrawables(likedIcon(),null,null,null);
            aCommentLikeCount.setEnabled(false);
        }
    }
    /**
     * 动态点赞
     */
    public static void getShowCommentLike(final TextView aLikeCount, int isLike,String showInfoId) {
        // Same flow as getActivityCommentLike, but it likes a show post through AddShowLikeNet,
        // keyed by showInfoId.
        if (isLike == 0) {
            aLikeCount.setCompoundDrawables(unlikedIcon(),null,null,null);
            aLikeCount.setEnabled(true);
            aLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("likeUserId", GApp.mUserInfo.uId);
                    map.put("showInfoId", showInfoId);
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    AddShowLikeNet net = new AddShowLikeNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            // Increments the displayed count the same way. The text must parse as
                            // an int, or the catch shows the request error toast.
                            aLikeCount.setText(Integer.parseInt(aLikeCount.getText().toString()) + 1 + "");
                            aLikeCount.setEnabled(false);
                            aLikeCount.setCompoundDrawables(likedIcon(),null,null,null);
                        }
                    } catch (Exception e) {
                        MyToast.error(UIUtils.getString(R.string.request_error));
                        e.printStackTrace();
                    }
                }
            });
        } else {
            aLikeCount.setCompoundDrawables(likedIcon(),null,null,null);
            aLikeCount.setEnabled(false);
        }
    }
    @NonNull
    public static Drawable getLevelDrawable(int id) {
        Drawable drawable = getResources().getDrawable(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }
    @NonNull
    private static Drawable likedIcon() {
        Drawable drawable = getResources().getDrawable(R.drawable.like_select);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        return drawable;
    }
    @NonNull
    private static Drawable unlikedIcon() {
        Drawable drawable = getResources().getDrawable(R.drawable.like_count);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        return drawable;
    }
    /**
     * 评论数据
     */
    public static void  getComment(TextView aCommentContent,String beanCommentContent,String beanReplayName,String beanReplayCommentContent){
        // When both the comment and the reply name are present, the text becomes content + marker
        // + reply text, and the marker is highlighted through SpanUtils. For example, content
        // "Nice", name "Bo" and reply "Thanks" give "Nice//回复Bo:Thanks" with "//回复Bo:" colored.
        // Otherwise the plain comment is shown.
        if (beanReplayName != null && beanCommentContent != null) {
            try {
                // The marker string is also the keyword that getKeyWordSpan searches for, so it
                // must be built identically in both places it is used.
                String newString = "//" + "回复"+ beanReplayName + ":";
                SpannableString keyWordSpan = SpanUtils.getKeyWordSpan(R.color.main_yellow,
                        beanCommentContent + newString + beanReplayCommentContent, newString);
                aCommentContent.setText(keyWordSpan);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            aCommentContent.setText(beanCommentContent);
        }
    }
    /**
     * 设置是否关注方法
     */
    public static void isFollow(final int ivfollow, final int ivfollowd, final GetUserListByVAndPageBean item,
                                final ImageView follow, int isIdol) {

        // The choice between follow and unfollow is made once, when the listener is attached, from
        // item.isIdol at that moment. getFollow, by contrast, decides on every click.
        if (item.isIdol == 0) {
            follow.setImageDrawable(getResources().getDrawable(ivfollow));
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String,Object> map = new HashMap();
                    map.put("userId", GApp.mUserInfo.uId);
                    map.put("idolId", item.uId + "");
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    AddIodlNet net = new AddIodlNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            // Writing isIdol back into the bean lets a later rebind of this row
                            // pick the followed icon.
                            item.isIdol = 1;
                            follow.setImageDrawable(UIUtils.getResources().getDrawable(ivfollowd));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            follow.setImageDrawable(getResources().getDrawable(ivfollowd));
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String,Object> map = new HashMap();
                    map.put("userId", GApp.mUserInfo.uId);
                    map.put("idolId", item.uId + "");
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    CancelIdolNet net = new CancelIdolNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            // Reset to 0 so a rebind shows the unfollowed icon.
                            item.isIdol = 0;
                            follow.setImageDrawable(UIUtils.getResources().getDrawable(ivfollow));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * 设置是否关注方法
     */
    public static void isFollow(final int ivfollow, final int ivfollowd, final GetNextUserListBean.DataBean item,
                                final ImageView follow, int isIdol) {

        // Uses the same bind-time choice as the overload above. Here a successful request changes
        // only the icon, and item.isIdol keeps the value it had when bound.
        if (item.isIdol == 0) {
            follow.setImageDrawable(getResources().getDrawable(ivfollow));
            mIsfollow = false;
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String,Object> map = new HashMap();
                    map.put("userId", GApp.mUserInfo.uId);
                    map.put("idolId", item.uId + "");
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    AddIodlNet net = new AddIodlNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            follow.setImageDrawable(UIUtils.getResources().getDrawable(ivfollowd));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            follow.setImageDrawable(getResources().getDrawable(ivfollowd));
            follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String,Object> map = new HashMap();
                    map.put("userId", GApp.mUserInfo.uId);
                    map.put("idolId", item.uId + "");
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    CancelIdolNet net = new CancelIdolNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            follow.setImageDrawable(UIUtils.getResources().getDrawable(ivfollow));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * 设置审核图片
     */
    public static void getApprovePhoto(ImageView iv1, ImageView iv2, ImageView iv3, List<String> auditPhotolist) {
        // The three photos load only when the list has at least three urls, and any urls past the
        // third are ignored. A null list, or a list with one or two urls, puts the default image
        // in all three views.
        if (auditPhotolist != null && auditPhotolist.size() >= 3) {
            getPhoto(iv1, auditPhotolist.get(0));
            getPhoto(iv2, auditPhotolist.get(1));
            getPhoto(iv3, auditPhotolist.get(2));
        } else {
            iv1.setImageResource(R.mipmap.default_image);
            iv2.setImageResource(R.mipmap.default_image);
            iv3.setImageResource(R.mipmap.default_image);
        }
    }
    /**
     * 设置是否关注方法
     */
    public static void getFollow(final int yes_img, final int no_img, final GetUserListByVAndPageBean item, final ImageView follow) {
        // Decides at click time from item.isIdol, so repeated clicks alternate: 0 sends AddIodlNet
        // and sets the flag to 1 with yes_img, and any other value sends CancelIdolNet and sets it
        // to 0 with no_img. A failed request changes neither the flag nor the icon. The method
        // only attaches the listener, so the caller sets the first icon.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isIdol == 0) {
                    Map<String,Object> map = new HashMap<>();
                    map.put("userId", GApp.mUserInfo.uId);
                    map.put("idolId", item.uId + "");
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    AddIodlNet net = new AddIodlNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            item.isIdol = 1;
                            follow.setImageDrawable(UIUtils.getResources().getDrawable(yes_img));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Map<String,Object> map = new HashMap<>();
                    map.put("userId", GApp.mUserInfo.uId);
                    map.put("idolId", item.uId + "");
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    CancelIdolNet net = new CancelIdolNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            item.isIdol = 0;
                            follow.setImageDrawable(UIUtils.getResources().getDrawable(no_img));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 关注方法
     */
    public static void getFollow(final int yes_img, final int no_img, final GetNextUserListBean.DataBean item, final ImageView follow) {
        // Same click-time toggle as the overload above, for rows of GetNextUserListBean.DataBean,
        // writing isIdol back into that bean.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isIdol == 0) {
                    Map<String,Object> map = new HashMap<>();
                    map.put("userId", GApp.mUserInfo.uId);
                    map.put("idolId", item.uId + "");
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    AddIodlNet net = new AddIodlNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            item.isIdol = 1;
                            follow.setImageDrawable(UIUtils.getResources().getDrawable(yes_img));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Map<String,Object> map = new HashMap<>();
                    map.put("userId", GApp.mUserInfo.uId);
                    map.put("idolId", item.uId + "");
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    CancelIdolNet net = new CancelIdolNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            item.isIdol = 0;
                            follow.setImageDrawable(UIUtils.getResources().getDrawable(no_img));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 是否关注方法
     */
    public static void getFollow(final int yes_img, final int no_img, final SearchUserBean item, final ImageView follow) {
        // nexus 2 or 4 sends a follow and sets nexus to 1. Any other value sends an unfollow and
        // sets nexus to 2. For example, nexus 1 → click → unfollow → 2 → click → follow → 1.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.nexus != 2 && item.nexus != 4) {
                    Map<String,Object> map = new HashMap<>();
                    map.put("userId", GApp.mUserInfo.uId);
                    map.put("idolId", item.uId + "");
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    CancelIdolNet net = new CancelIdolNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            item.nexus = 2;
                            follow.setImageDrawable(UIUtils.getResources().getDrawable(no_img));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Map<String,Object> map = new HashMap<>();
                    map.put("userId", GApp.mUserInfo.uId);
                    map.put("idolId", item.uId + "");
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    AddIodlNet net = new AddIodlNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            item.nexus = 1;
                            follow.setImageDrawable(UIUtils.getResources().getDrawable(yes_img));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 关注方法
     */
    public static void getFollow(final Context context, final int yes_img, final int no_img, final GetOthersHomePageBean item, final ImageView follow) {
        // Same nexus toggle as the SearchUserBean overload, but it also shows a short Toast on the
        // given context after each successful request. The request error toast appears only when
        // the unfollow branch throws.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.nexus != 2 && item.nexus != 4) {
                    Map<String,Object> map = new HashMap<>();
                    map.put("userId", GApp.mUserInfo.uId);
                    map.put("idolId", item.uId + "");
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    CancelIdolNet net = new CancelIdolNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            item.nexus = 2;
                            follow.setImageDrawable(UIUtils.getResources().getDrawable(no_img));
                            Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        MyToast.error(UIUtils.getString(R.string.request_error));
                        e.printStackTrace();
                    }
                } else {
                    Map<String,Object> map = new HashMap<>();
                    map.put("userId", GApp.mUserInfo.uId);
                    map.put("idolId", item.uId + "");
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    AddIodlNet net = new AddIodlNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            item.nexus = 1;
                            follow.setImageDrawable(UIUtils.getResources().getDrawable(yes_img));
                            Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 活动点赞方法
     */
    public static void getActivityLike(final Activity activity, int isLike, final ImageView iv_like) {
        // The activity id is read from the hosting activity's launch Intent extra "activityId", so
        // the activity must have been started with that extra, or the map holds null. A successful
        // like disables the view, which allows one like per binding. Any non-zero isLike shows the
        // liked, disabled state.
        if (isLike == 0) {
            iv_like.setImageDrawable(getResources().getDrawable(R.mipmap.nolike));
            iv_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("activityId", activity.getIntent().getStringExtra("activityId"));
                    map.put("likeUserId", GApp.mUserInfo.uId);
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    AddActivityLikeNet net = new AddActivityLikeNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            iv_like.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.yeslike));
                            iv_like.setEnabled(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            iv_like.setImageDrawable(getResources().getDrawable(R.mipmap.yeslike));
            iv_like.setEnabled(false);
        }
    }
    /**
     * 设置约玩是否同意
     */
    public static void getAgree(final ActivityManageBean.ApplyUserListBean item, final SuperTextView mstv_submit) {
        // isYes 0 shows an active agree button. A successful request switches the button to the
        // same agreed, disabled look that the else branch shows for rows already agreed.
        if (item.isYes == 0) {
            mstv_submit.setText("同意");
            mstv_submit.setTextColor(getColor(R.color.white));
            mstv_submit.setSolid(getColor(R.color.btn_true));
            mstv_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String,Object> map = new HashMap<>();
                    map.put("applyId", item.applyId + "");
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    AgreeOthersActivityNet net = new AgreeOthersActivityNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            mstv_submit.setText("已同意");
                            mstv_submit.setTextColor(UIUtils.getColor(R.color.btn_true));
                            mstv_submit.setSolid(UIUtils.getColor(R.color.transparent));
                            mstv_submit.setEnabled(false);
                            // A fresh event carrying only ISAGREE = 1 is posted on the default
                            // bus, so subscribers registered at that moment can react to the
                            // agreement.
                            MessageEvent event = new MessageEvent();
                            event.ISAGREE = 1;
                            EventBus.getDefault().post(event);
                        }
                    } catch (Exception e) {
                        MyToast.error(UIUtils.getString(R.string.request_error));
                        e.printStackTrace();
                    }
                }
            });
        } else {
            mstv_submit.setText("已同意");
            mstv_submit.setTextColor(getColor(R.color.btn_true));
            mstv_submit.setSolid(getColor(R.color.transparent));
            mstv_submit.setEnabled(false);
        }
    }
    /**
     * 设置性别
     */
    public static void getSex(int isSex, ImageView iv_sex) {
        // isSex 0 shows the male icon, and any other value shows the female icon.
        Drawable drawable = isSex == 0 ? UIUtils.getResources().getDrawable(R.mipmap.male) : UIUtils.getResources().getDrawable(R.mipmap.female);
        iv_sex.setImageDrawable(drawable);
    }
    /**
     * 回复评论
     */
    public static void replyComment(final BaseActivity activity, TextView replyView, final String commentId) {
        // Posts the comment id and then opens the comment dialog. A plain EventBus post reaches
        // only subscribers registered at that moment, so whatever reads commentId must already be
        // registered when the click happens.
        replyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MessageEvent(true, commentId));
                activity.startCommentDialogFragment();
            }
        });
    }
    /**
     * 回复评论
     */
    public static void replyComment(final BaseActivity activity, TextView replyView, final String isEnable, final String commentId, final String  typeId, final boolean isActivityComment) {
        // Unlike the two-argument overload, this one carries typeId and the activity-comment flag
        // in the event, and it can refuse the reply when isEnable is "0".
        replyView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Only isEnable "0" together with isActivityComment blocks the reply with a warning.
                // A null or empty isEnable counts as enabled.
                if (!TextUtils.isEmpty(isEnable) && "0".equals(isEnable)) {
                    if (isActivityComment) {
                        MyToast.warn("该约玩已被删除！");
                        return;
                    }
                }
                EventBus.getDefault().post(new MessageEvent(isActivityComment, commentId,typeId));
                activity.startCommentDialogFragment();
            }
        });
    }
    /**
     * 测试有无回复人
     */
    public static void getCommentContent(String replayName, String replayCommentContent, TextView sCommentContent, String sContent) {
        // Uses the same text layout as getComment, but only replayName decides the branch. The
        // highlight color is resolved with getColor before it is passed to SpanUtils.
        if (replayName == null) {
            sCommentContent.setText(sContent);
        } else {
            try {
                String newString = "//" + "回复"+ replayName + ":";
                SpannableString keyWordSpan = SpanUtils.getKeyWordSpan(getColor(R.color.main_yellow), sContent +
                        newString + replayCommentContent, newString);
                sCommentContent.setText(keyWordSpan);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 评论点赞
     */
    public static void getCommentLike(final int sCommentId, final TextView sCommentLikeCount, int isCommentLike) {
        // 1 shows the liked, disabled state. Any other value only attaches the listener, so the
        // icon and enabled state stay as the view already had them.
        if(isCommentLike == 1) {
            sCommentLikeCount.setCompoundDrawables(likedIcon(), null, null, null);
            sCommentLikeCount.setEnabled(false);
        } else {
            sCommentLikeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map<String,Object> map = new HashMap<>();
                    map.put("commentId", sCommentId + "");
                    map.put("likeUserId", GApp.mUserInfo.uId);
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    AddShowCommentLikeNet net = new AddShowCommentLikeNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            sCommentLikeCount.setCompoundDrawables(likedIcon(), null, null,null);
                            // The displayed count must be digits only. "12" becomes "13", while
                            // non-numeric text throws into the catch, which only prints the stack
                            // trace.
                            sCommentLikeCount.setText(Integer.parseInt(sCommentLikeCount.getText().toString()) + 1 + "");
                            sCommentLikeCount.setEnabled(false);
                        } else {
                            // A non-zero code shows the server's message as a warning, and the
                            // view stays clickable.
                            MyToast.warn(data.msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
    /**
     * 设置是否关注方法
     */
    public static void getFollow(final int yes_img, final int no_img, final MyFriendModel item, final ImageView follow) {
        // Unfollow runs when nexus is not 2 or 4, and follow runs when it is. For example, nexus 3
        // → click → unfollow → 2 with no_img → click → follow → 3 with the friend icon.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.nexus != 2 && item.nexus != 4) {
                    Map<String,Object> map = new HashMap<>();
                    map.put("userId", GApp.mUserInfo.uId);
                    map.put("idolId", item.uId + "");
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    CancelIdolNet net = new CancelIdolNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            // On a successful unfollow, 1 maps to 4 and 3 maps to 2. Any other
                            // value still sends the request and swaps the icon, but nexus keeps
                            // its value.
                            if (item.nexus == 1) {
                                item.nexus = 4;
                            } else if (item.nexus == 3) {
                                item.nexus = 2;
                            }
                            follow.setImageDrawable(UIUtils.getResources().getDrawable(no_img));
                        }
                    } catch (Exception e) {
                        MyToast.error(UIUtils.getString(R.string.request_error));
                        e.printStackTrace();
                    }
                } else {
                    Map<String,Object> map = new HashMap<>();
                    map.put("userId", GApp.mUserInfo.uId);
                    map.put("idolId", item.uId + "");
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    AddIodlNet net = new AddIodlNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            // On a successful follow, 2 maps to 3 with the friend icon and 4 maps
                            // to 1 with yes_img. The icon changes only together with nexus.
                            if (item.nexus == 2) {
                                item.nexus = 3;
                                follow.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.friend_icon));
                            } else if (item.nexus ==  4) {
                                item.nexus = 1;
                                follow.setImageDrawable(UIUtils.getResources().getDrawable(yes_img));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 设置是否关注方法
     */
    public static void getFollow(final int yes_img, final int no_img, final VisitorModel item, final ImageView follow) {
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only nexus 2 or 4 sends a request. Any other value does nothing on click, so a
                // visitor row can follow here but not unfollow.
                if (item.nexus == 2 || item.nexus == 4) {
                    Map<String,Object> map = new HashMap<>();
                    map.put("userId", GApp.mUserInfo.uId);
                    map.put("idolId", item.uId + "");
                    JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                    AddIodlNet net = new AddIodlNet();
                    try {
                        CodeBean data = net.loadData(json);
                        if (data.code == 0) {
                            if (item.nexus == 2) {
                                item.nexus = 3;
                                follow.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.friend_icon));
                            } else if (item.nexus == 4) {
                                item.nexus = 1;
                                follow.setImageDrawable(UIUtils.getResources().getDrawable(yes_img));
                            }
                        }
                    } catch (Exception e) {
                        MyToast.error(UIUtils.getString(R.string.request_error));
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 分享
     */
    public static void showShare(Context context, String platform, String url, String content, String imgUrl, String title) {
        // Builds a one-key share. Each of content, imgUrl, title and url falls back to a fixed
        // text or string resource when it is null or empty. A null platform leaves the platform
        // unset rather than naming one.
        final OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }
        oks.disableSSOWhenAuthorize();
        // title标题，在微信、QQ和QQ空间等平台使用
        // titleUrl QQ和QQ空间跳转链接
        // text是分享文本，所有平台都需要这个字段
        // imageUrl网络图片rul
        // url在微信、微博，Facebook等平台中使用
        if (TextUtils.isEmpty(content)) {
            // Default share text used when content is null or empty.
            oks.setText("小伙伴们赶快下载共享娱乐APP，百万帅哥美女等你来领!");
        } else {
            oks.setText(content);
        }
        if (TextUtils.isEmpty(imgUrl)) {
            oks.setImageUrl(UIUtils.getString(R.string.logo));
        } else {
            oks.setImageUrl(imgUrl);
        }
        oks.setSite(UIUtils.getString(R.string.app_name));
        if (TextUtils.isEmpty(title)) {
            oks.setTitle("共享娱乐");
        } else {
            oks.setTitle(title);
        }
        // One url, either given or the shareUrl resource, serves as both the link and the title
        // link.
        if (TextUtils.isEmpty(url)) {
            oks.setUrl(UIUtils.getString(R.string.shareUrl));
            oks.setTitleUrl(UIUtils.getString(R.string.shareUrl));
        } else {
            oks.setUrl(url);
            oks.setTitleUrl(url);
        }
        // The callbacks only log. Neither a failed nor a cancelled share is reported to the
        // caller.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("share-complete", "platform==" + platform + "i==" + i + "hashMap==" + hashMap.toString());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("share-error", "throwable==" + throwable);
            }

            @Override
            public void onCancel(Platform platform, int i) {
                System.out.println("onCancel==" + i);
            }

        });
        oks.show(context);
    }
    /**
     * 设置免打扰
     */
    public static void isOff(boolean doNotDisturb) {
        // true starts IM notification quiet hours at the current time, and false removes any quiet
        // hours. Failures of both operations are ignored.
        if (doNotDisturb) {
            SimpleDateFormat formater = new SimpleDateFormat();
            formater.applyPattern("HH:mm:ss");
            // The current time is formatted as HH:mm:ss, the start-time format passed to
            // setNotificationQuietHours.
            nowTime = formater.format(new Date());
            // new Handler() binds to the calling thread's looper, so isOff(true) must be called on
            // a thread that has one.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    // 1380 minutes is 23 hours. The constant always passes the (0, 1440) check, so
                    // the quiet period runs from now for 23 hours.
                    int spanMins = 1380;
                    if (spanMins > 0 && spanMins < 24 * 60) {
                        RongIM.getInstance().setNotificationQuietHours(nowTime, spanMins, new RongIMClient.OperationCallback() {

                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
                    }
                }
            });
        } else {
            // Clearing quiet hours needs no start time, so this branch leaves nowTime unchanged.
            RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }
    /**
     * 添加图片
     */
    public static void openGallery(BaseActivity activity, int type, boolean isCamera,int max ,int min) {
        // Exactly one item can be chosen, because maxSelectNum and minSelectNum are both fixed at
        // 1. max and min serve only as the video length bounds and the recording limit in seconds.
        // The choice comes back through the activity's onActivityResult with
        // PictureConfig.CHOOSE_REQUEST, so that activity must handle that request code.
        PictureSelector.create(activity)
                .openGallery(type)
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(2)// 多选 or 单选
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(isCamera)// 是否显示拍照按钮 true or false
                .isZoomAnim(false)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .videoMaxSecond(max)// 显示多少秒以内的视频or音频也可适用 int  默认
                .videoMinSecond(min)// 显示多少秒以内的视频or音频也可适用 int
                .recordVideoSecond(max)//视频秒数录制 默认60s int
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    /**
     * 打开相机录制视频1 相机2 视频
     *
     * @param type
     */
    public static void openCameraOrVidero(BaseActivity activity, int type) {
        // Opens the capture screen directly rather than the gallery. Video length is fixed to 5–15
        // seconds and recording stops at 15 seconds, while the result comes back through
        // onActivityResult with PictureConfig.CHOOSE_REQUEST.
        PictureSelector.create(activity)
                .openCamera(type)
                .theme(R.style.picture_white_style)
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .imageSpanCount(3)// 每行显示个数
                .selectionMode(1)// 多选 or 单选
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(false) // 是否可播放音频 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .isZoomAnim(false)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .hideBottomControls(true)// 是否显示uCrop工具栏，默认不显示 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(false)// 是否开启点击声音 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .videoMaxSecond(15)// 显示多少秒以内的视频or音频也可适用 int  默认
                .videoMinSecond(5)// 显示多少秒以内的视频or音频也可适用 int
                .recordVideoSecond(15)//视频秒数录制 默认60s int
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
    /**
     * Qiniu's upload manager with its zone on the app's server root: the form upload posts to
     * Constants.URL_ROOT + "/qiniu/upload".
     */
    public static UploadManager getUploadManager() {
        String host = Constants.URL_ROOT.substring(Constants.URL_ROOT.indexOf("//") + 2) + "/qiniu/upload";
        // HTTPS is used exactly when the root starts with "https".
        return new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{host}))
                .useHttps(Constants.URL_ROOT.startsWith("https")).build());
    }

    /**
     * 获取七牛token参数
     */
    public static String getQiniuToken() {
        // Starts as "" so that a failed request returns an empty token instead of null, alongside
        // the refresh error toast. A successful call returns data.data as given.
        String token="";
        Map<String, Object> map = new HashMap<>();
        // The token request sends only the base JSON fields, because the parameter map is empty.
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetQiniuTokenNet net = new GetQiniuTokenNet();
        try {
            BaseCodeHasDataBean data = net.loadData(json);
            token=data.data;
        } catch (Exception e) {
            MyToast.error(UIUtils.getString(R.string.refresh_error));
            e.printStackTrace();
        }
        return token;
    }
    /**
     * 初始化动画ScaleAnimation. 放大缩小
     */
    public static ScaleAnimation initScaleAnimation() {
        // Scales from 1.0 to 1.3 on both axes around the view's center, since pivots 0.5 are
        // relative to the view itself.
        ScaleAnimation sAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sAnimation.setFillBefore(false);
        sAnimation.setFillAfter(false);
        // With fill enabled and both fillBefore and fillAfter off, the transform applies only
        // while the animation runs, and the view snaps back to its original size at the end.
        sAnimation.setFillEnabled(true);
        // Lasts 500 ms. Each call returns a new instance, so callers can run it on several views
        // at once.
        sAnimation.setDuration(500);
        return sAnimation;
    }


    /**
     * 获取底部虚拟按键栏的高度
     *
     * @param context
     * @return
     */
    public static int getNavigationBarHeight(Context context) {
        // Returns 0 when hasNavBar says there is no navigation bar, or when the platform has no
        // navigation_bar_height dimen.
        int result = 0;
        if (hasNavBar(context)) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = res.getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    /**
     * 检查是否存在虚拟按键栏
     *
     * @param context
     * @return
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // Looks up the platform's own config_showNavigationBar bool. getIdentifier returns 0 when
        // the resource does not exist.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            // "qemu.hw.mainkeys" set to "1" means hardware keys are present, so the bar is
            // reported as absent. "0" forces the bar on, and any other value, including null,
            // keeps the platform setting.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // Without the platform resource, a device with no permanent menu key is assumed to
            // have an on-screen bar.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * 判断虚拟按键栏是否重写
     *
     * @return
     */
    @SuppressLint("PrivateApi")
    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        // Below KitKat, or when the reflective call fails, this returns null, which hasNavBar
        // treats as no override.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // android.os.SystemProperties is a hidden platform class, so it is reached by
                // reflection. Catching Throwable turns any failure, including access restrictions,
                // into a null result.
                Class c = Class.forName("android.os.SystemProperties");

                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                // get is static, so invoke takes null as its receiver and returns the property's
                // string value.
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return sNavBarOverride;
    }
}
