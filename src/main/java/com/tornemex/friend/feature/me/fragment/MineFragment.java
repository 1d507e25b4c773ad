/*
 * Shows the signed-in user's profile page (avatar, cover, follow and fan counts, balances,
 * activity badges and recent visitors) and routes taps to other screens. Each onResume starts a
 * background request through GetMyHomePageNet. Its result is parsed on the UI thread into user,
 * copied into GApp's shared user fields and into preferences, then drawn by displayData and
 * setVisitorPhoto. Tapping the cover opens a one-item dialog that starts the image picker; the
 * chosen image is shown at once, marked with isChange so later refreshes keep it, and sent by
 * upFile. The verification row runs doAudit, which chooses between re-upload, a status toast, a
 * retry dialog and the result screen.
 */
package com.tornemex.friend.feature.me.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.library.MDDialog;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.feature.me.AuditResultActivity;
import com.tornemex.friend.feature.me.CustomerActivity;
import com.tornemex.friend.feature.me.MeEditActivity;
import com.tornemex.friend.feature.me.MyContactsActivity;
import com.tornemex.friend.feature.me.MyShowActivity;
import com.tornemex.friend.feature.me.MyWalletActivity;
import com.tornemex.friend.feature.me.SettingActivity;
import com.tornemex.friend.feature.me.VipCenterActivity;
import com.tornemex.friend.feature.me.VisitorActivity;
import com.tornemex.friend.feature.me.model.GetMyHomePageDataBean;
import com.tornemex.friend.feature.me.protocol.GetMyHomePageNet;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.FileBean;
import com.tornemex.friend.modle.UserInfoBean;
import com.tornemex.friend.ui.activity.AddVImgActivity;
import com.tornemex.friend.ui.activity.MyInteractActivity;
import com.tornemex.friend.ui.activity.MyPersonalShowActivity;
import com.tornemex.friend.ui.activity.PrivacyActivity;
import com.tornemex.friend.utils.ImageUtils;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.StringUtils;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;
import com.tornemex.friend.widget.DampScrollView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.tornemex.friend.comm.Constants;

public class MineFragment extends BaseFragment {
    /**
     * Request code for the cover picker; onActivityResult acts only when the returned request code
     * equals it.
     */
    private static final int IMAGE_PICKER = 0;
    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.dsv_content)
    DampScrollView dsvContent;
    @Bind(R.id.iv_ava)
    CircleImageView ivAva;
    @Bind(R.id.tv_name)
    EmojiconTextView tvName;
    @Bind(R.id.iv_edit)
    ImageView ivEdit;
    @Bind(R.id.tv_follow_count)
    TextView tvFollowCount;
    @Bind(R.id.tv_fans_count)
    TextView tvFansCount;
    @Bind(R.id.tv_waitAgree_count)
    TextView tvWaitAgreeCount;
    @Bind(R.id.tv_haveInHand_count)
    TextView tvHaveInHandCount;
    @Bind(R.id.tv_waitEvaluate_count)
    TextView tvWaitEvaluateCount;
    @Bind(R.id.tv_income)
    TextView tvIncome;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.iv_visitor01)
    CircleImageView ivVisitor01;
    @Bind(R.id.iv_visitor02)
    CircleImageView ivVisitor02;
    @Bind(R.id.iv_visitor03)
    CircleImageView ivVisitor03;
    @Bind(R.id.iv_visitor04)
    CircleImageView ivVisitor04;
    @Bind(R.id.tv_froze)
    TextView tvFroze;
    /**
     * Last profile loaded from the server, null until the first successful response; the invite
     * row, doAudit and upFile all do nothing while it is null.
     */
    private GetMyHomePageDataBean user;
    /**
     * Kept in a field because the positive-button listener must dismiss the dialog that the same
     * builder chain creates.
     */
    private MDDialog mMdDialog;
    /**
     * Starts false and is only ever set to true, when a new cover is picked; from then on
     * displayData leaves ivBg alone for the life of this fragment instance.
     */
    private boolean isChange;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_mine;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must follow super, which returns the root that ButterKnife searches; dsvContent
        // can receive ivBg only after both fields are set.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        dsvContent.setImageView(ivBg);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so changes made on screens launched from here show up on
        // return.
        getSelfData();

    }

    /**
     * Builds a request holding only userId from GApp.mUserInfo, which must already be set, and
     * adds NetWorkUtil's base fields. It runs GetMyHomePageNet.loadData on a new thread because
     * that call returns its result directly, then handles the result on the UI thread.
     */
    private void getSelfData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        JSONObject o = new JSONObject(map);
        final JSONObject json = NetWorkUtil.getInstance().getBaseJson(o);
        final GetMyHomePageNet net = new GetMyHomePageNet();
        try {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final BaseCodeHasDataBean data = net.loadData(json);

                        // A null result means no usable response: the worker shows a network-error
                        // warning and stops without touching the page.
                        if (data == null) {
                            MyToast.warn("网络错误");
                            return;
                        }
                        // Switches to the UI thread because the fields and views below are updated
                        // there.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Code 1 marks a server-side error whose msg is shown; any other
                                // code is treated as success.
                                if (data.code == 1) {
                                    MyToast.warn(data.msg);
                                } else {
                                    // The same data string is parsed twice, into the page bean
                                    // kept here and into UserInfoBean for GApp.mUserInfo, so the
                                    // shared copies match what the page shows; GApp.mUserInfo is
                                    // replaced even when user comes out null.
                                    user = new Gson().fromJson(data.data, GetMyHomePageDataBean.class);
                                    GApp.mUserInfo = new Gson().fromJson(data.data, UserInfoBean.class);
                                    GApp.selfBean = user;
                                    if (user != null) {
                                        displayData();
                                        // The raw JSON is saved under key userinfo in the private
                                        // preferences file token, replacing the previous copy;
                                        // commit writes synchronously on the UI thread.
                                        SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("token",
                                                Activity.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                                        editor.putString("userinfo", data.data);
                                        editor.commit();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        // Exceptions thrown on the worker thread are only printed; no message
                        // reaches the user.
                        e.printStackTrace();
                    }

                }
            }).start();

        } catch (Exception e) {
            // This outer catch covers only the building of the request and the starting of the
            // thread, not the request itself, which runs later on the worker.
            MyToast.error(UIUtils.getString(R.string.request_error));
            e.printStackTrace();
        }
    }

    private void displayData() {
        // This check doubles as a test that the view is still bound: after onDestroyView unbinds,
        // all bound fields are null, and a late response returns here without drawing.
        if (ivAva == null) {
            return;
        }
        UIUtils.getPhoto(ivAva, user.userPhotoUrl);
        // For the cover, an empty businessCard or the fixed card address that ends in null falls
        // back to the bundled default background; any other value is loaded as an image.
        if (!isChange&&ivBg!=null) {
            if (TextUtils.isEmpty(user.businessCard)||"https://api.social.example:8443/file/friendfile/card/null".equals(user.businessCard) ) {
                ivBg.setImageResource(R.drawable.me_bg_normal);
            }else {
                UIUtils.getPhoto(ivBg, user.businessCard);
            }
        }


        // Badge rule: zero hides the badge, 1 to 9 shows the digit, and 10 or more shows a plus
        // sign, e.g. 3 shows 3 and 12 shows +.
        if (user.waitAgreeCount == 0) {
            tvWaitAgreeCount.setVisibility(View.GONE);
        } else if (user.waitAgreeCount < 10) {
            tvWaitAgreeCount.setVisibility(View.VISIBLE);
            tvWaitAgreeCount.setText(user.waitAgreeCount + "");
        } else {
            tvWaitAgreeCount.setVisibility(View.VISIBLE);
            tvWaitAgreeCount.setText("+");
        }
        if (user.haveInHandCount == 0) {
            tvHaveInHandCount.setVisibility(View.GONE);
        } else if (user.haveInHandCount < 10) {
            tvHaveInHandCount.setVisibility(View.VISIBLE);
            tvHaveInHandCount.setText(user.haveInHandCount + "");
        } else {
            tvHaveInHandCount.setVisibility(View.VISIBLE);
            tvHaveInHandCount.setText("+");
        }
        if (tvName != null) {
            // Falls back to the numeric user id when the name is null.
            if (user.uName != null) {
                tvName.setText(user.uName);
            } else {
                tvName.setText(user.uId + "");
            }
        }
        if (tvFollowCount != null) {
            tvFollowCount.setText(user.idolCount + "");
        }
        if (tvFansCount != null) {
            tvFansCount.setText(user.fanCount + "");
        }
        if (tvIncome != null) {
            tvIncome.setText(user.income +"元  ");
        }
        if (tvAccount != null) {
            // The frozen amount is written only when it is non-zero. A zero clears tvFroze.
            if (user.froze!=0){
                tvAccount.setText(user.usableBalance +"元");
                tvFroze.setText("("+user.froze+"元被冻结) ");
            }else {
                tvAccount.setText(user.usableBalance +"元  ");
                tvFroze.setText("");
            }
        }
        // Visitor avatars are drawn last, from newVisitorList alone.
        setVisitorPhoto();
    }

    /**
     * Fills up to four avatar slots in list order and hides the unused ones, e.g. two URLs fill
     * slots 1 and 2 and hide 3 and 4. A null list changes nothing, and an empty list matches no
     * case, so the slots keep their previous visibility.
     */
    private void setVisitorPhoto() {
        List<String> visitorPhotoUrls = user.newVisitorList;
        if (visitorPhotoUrls != null) {
            // More than four entries show only the first four, e.g. six URLs fill slots 1 to 4;
            // exactly four reaches case 4 with the same result.
            if (visitorPhotoUrls.size() > 4) {
                UIUtils.getPhoto(ivVisitor01, visitorPhotoUrls.get(0));
                UIUtils.getPhoto(ivVisitor02, visitorPhotoUrls.get(1));
                UIUtils.getPhoto(ivVisitor03, visitorPhotoUrls.get(2));
                UIUtils.getPhoto(ivVisitor04, visitorPhotoUrls.get(3));
                ivVisitor01.setVisibility(View.VISIBLE);
                ivVisitor02.setVisibility(View.VISIBLE);
                ivVisitor03.setVisibility(View.VISIBLE);
                ivVisitor04.setVisibility(View.VISIBLE);
            } else {

                switch (visitorPhotoUrls.size()) {
                    case 1:
                        UIUtils.getPhoto(ivVisitor01, visitorPhotoUrls.get(0));
                        ivVisitor01.setVisibility(View.VISIBLE);
                        ivVisitor02.setVisibility(View.GONE);
                        ivVisitor03.setVisibility(View.GONE);
                        ivVisitor04.setVisibility(View.GONE);
                        break;
                    case 2:
                        UIUtils.getPhoto(ivVisitor01, visitorPhotoUrls.get(0));
                        UIUtils.getPhoto(ivVisitor02, visitorPhotoUrls.get(1));
                        ivVisitor01.setVisibility(View.VISIBLE);
                        ivVisitor02.setVisibility(View.VISIBLE);
                        ivVisitor03.setVisibility(View.GONE);
                        ivVisitor04.setVisibility(View.GONE);
                        break;
                    case 3:
                        UIUtils.getPhoto(ivVisitor01, visitorPhotoUrls.get(0));
                        UIUtils.getPhoto(ivVisitor02, visitorPhotoUrls.get(1));
                        UIUtils.getPhoto(ivVisitor03, visitorPhotoUrls.get(2));
                        ivVisitor01.setVisibility(View.VISIBLE);
                        ivVisitor02.setVisibility(View.VISIBLE);
                        ivVisitor03.setVisibility(View.VISIBLE);
                        ivVisitor04.setVisibility(View.GONE);
                        break;
                    case 4:
                        UIUtils.getPhoto(ivVisitor01, visitorPhotoUrls.get(0));
                        UIUtils.getPhoto(ivVisitor02, visitorPhotoUrls.get(1));
                        UIUtils.getPhoto(ivVisitor03, visitorPhotoUrls.get(2));
                        UIUtils.getPhoto(ivVisitor04, visitorPhotoUrls.get(3));
                        ivVisitor01.setVisibility(View.VISIBLE);
                        ivVisitor02.setVisibility(View.VISIBLE);
                        ivVisitor03.setVisibility(View.VISIBLE);
                        ivVisitor04.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound fields, which the null checks in displayData rely on.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_ava, R.id.ll_follow, R.id.iv_bg, R.id.iv_setting, R.id.ll_edit, R.id.ll_fans, R.id.ll_interact, R.id.rl_confirm
            , R.id.rl_underway, R.id.rl_evaluate, R.id.rl_finished, R.id.ll_audit, R.id.rl_invite, R.id.rl_visitor, R.id.rl_show, R.id.rl_album, R.id.rl_account
            ,R.id.rl_vip ,R.id.rl_service})
    public void onViewClicked(View view) {
        // One handler serves all 19 clickable ids; the view binder forwards each debounced click
        // here with the clicked view.
        switch (view.getId()) {
            case R.id.rl_show:
                Intent intent1 = new Intent(UIUtils.getContext(), MyShowActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_album:
                Intent intent2 = new Intent(UIUtils.getContext(), MyPersonalShowActivity.class);
                startActivity(intent2);
                break;
            case R.id.iv_ava:
                startActivity(new Intent(getContext(), MeEditActivity.class));
                break;
            case R.id.ll_follow:
                // flag selects the contacts list: 0 for follows and 1 for fans.
                startActivity(new Intent(getContext(), MyContactsActivity.class).putExtra("flag", 0));
                break;
            case R.id.iv_bg:
                // The cover tap opens the change-cover dialog rather than a new screen.
                showPop();
                break;
            case R.id.iv_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.ll_edit:
                startActivity(new Intent(getContext(), MeEditActivity.class));
                break;
            case R.id.ll_fans:
                startActivity(new Intent(getContext(), MyContactsActivity.class).putExtra("flag", 1));
                break;
            case R.id.ll_interact:
                Intent intent = new Intent(UIUtils.getContext(), MyInteractActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_confirm:
                // index picks the starting tab of MyInteractActivity: confirm, underway and
                // finished send 0, 1 and 2, and evaluate also sends 0.
                startActivity(new Intent(UIUtils.getContext(), MyInteractActivity.class).putExtra("index", 0));
                break;
            case R.id.rl_underway:
                startActivity(new Intent(UIUtils.getContext(), MyInteractActivity.class).putExtra("index", 1));
                break;

            case R.id.rl_evaluate:
                startActivity(new Intent(UIUtils.getContext(), MyInteractActivity.class).putExtra("index", 0));
                break;

            case R.id.rl_finished:
                startActivity(new Intent(UIUtils.getContext(), MyInteractActivity.class).putExtra("index", 2));
                break;
            case R.id.ll_audit:
                doAudit();
                break;
            case R.id.rl_invite:
                // The invite page needs the user id, so nothing opens until a profile has loaded;
                // PrivacyActivity gets index 5 and the invite URL built from URL_ROOT.
                if (user != null) {
                    startActivity(new Intent(getContext(), PrivacyActivity.class).putExtra("index", 5).putExtra("payUrl", Constants.URL_ROOT + "/invite?userId=" + user.uId));
                }
                break;
            case R.id.rl_visitor:
                startActivity(new Intent(getContext(), VisitorActivity.class));
                break;
            case R.id.rl_account:
                startActivity(new Intent(getContext(), MyWalletActivity.class));
                break;
            case R.id.rl_vip:
                Intent intent11 = new Intent(getContext(), VipCenterActivity.class);
                startActivity(intent11);
                break;
            case R.id.rl_service:
                startActivity(new Intent(getContext(), CustomerActivity.class));
                break;
        }
    }

    /**
     * 认证
     */
    private void doAudit() {
        // Decision order: without audit photos the upload screen opens with flag 1; isAudit equal
        // to 1 shows the in-review toast; otherwise isIdentification chooses between the retry
        // dialog and the result screen, and an empty isIdentification does nothing.
        if (user == null) {
            return;
        }
        if (user.auditPhotoUrl == null || user.auditPhotoUrl.size() == 0) {
            Intent intent = new Intent(UIUtils.getContext(), AddVImgActivity.class);
            intent.putExtra("flag", 1);
            startActivity(intent);
        } else {
            // isAudit and isIdentification arrive as numeric text; parseInt runs only after the
            // empty check, and non-numeric text would throw here.
            if (!TextUtils.isEmpty(user.isAudit) && Integer.parseInt(user.isAudit) == 1) {
                MyToast.warn("审核中...");
            } else {
                if (!TextUtils.isEmpty(user.isIdentification)) {
                    // Identification 1 with an empty vLevelId counts as a failed verification and
                    // offers a new application; every other value opens the result screen.
                    if (Integer.parseInt(user.isIdentification) == 1 && StringUtils.isEmpty(user.vLevelId)) {
                        dialogShow(new String[]{"认证失败!"}, "重新申请", "取消");
                    } else {
                        Intent intent = new Intent(UIUtils.getContext(), AuditResultActivity.class);
                        // The audit photo URLs travel as one string joined by
                        // StringUtils.listToString.
                        intent.putExtra("photos", StringUtils.listToString(user.auditPhotoUrl));
                        intent.putExtra("vLevelId", user.vLevelId);
                        startActivity(intent);
                    }
                }
            }
        }

    }

    private void showPop() {
        // Builds a dialog in code with one text row offering to change the personal cover; tapping
        // the row starts the picker and closes the dialog.
        final Dialog dialog = new Dialog(getActivity());

        LinearLayout linearLayout = new LinearLayout(getActivity());

        TextView textView = new TextView(getActivity());
        textView.setText("更换个人封面");
        textView.setTextSize(16);
        textView.setTextColor(UIUtils.getColor(R.color.tv1));
        // Sizes are given in dp and converted with dp2px: the row is 800 by 130 dp, with a 40 dp
        // left margin.
        textView.setWidth((int) UIUtils.dp2px(800));
        textView.setHeight((int) UIUtils.dp2px(130));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker imagePicker = ImagePicker.getInstance();
                // The limit of one image is what lets onActivityResult read only the first
                // returned item.
                imagePicker.setSelectLimit(1);
                Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                // Started from the fragment so the result comes back to this fragment's
                // onActivityResult under IMAGE_PICKER.
                startActivityForResult(intent, IMAGE_PICKER);
                dialog.dismiss();

            }
        });

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = (int) UIUtils.dp2px(40);
        linearLayout.addView(textView, layoutParams);

        dialog.setContentView(linearLayout);
        dialog.show();
    }

    private void dialogShow(final String[] arr, String btnMsg, String btnNext) {
        // Shows a titled message dialog; btnMsg and btnNext are only button labels. The negative
        // button has no listener, and the positive one opens AddVImgActivity with flag 1, as the
        // first branch of doAudit does.
        mMdDialog = new MDDialog.Builder(getActivity())
                .setMessages(arr)
                .setTitle("温馨提示")
                .setPrimaryTextColor(UIUtils.getColor(R.color.main_yellow))
                .setNegativeButton(btnNext, null)
                .setPositiveButton(btnMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(UIUtils.getContext(), AddVImgActivity.class).putExtra("flag", 1));
                        mMdDialog.dismiss();
                    }
                })
                .show();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on the picker's items result code with data present and on IMAGE_PICKER; the
        // first returned item is used.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            if (requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                String path = list.get(0).path;
                // The thumbnail side is one third of the screen width minus 5, e.g. a width of
                // 1080 gives 360 − 5 = 355 for both width and height.
                Bitmap bitmap = ImageUtils.getImageThumbnail(path, (ImageUtils.getWidth(UIUtils.getContext()) / 3) - 5, (ImageUtils.getWidth(UIUtils.getContext()) / 3) - 5);
                ivBg.setImageBitmap(bitmap);
                // Set here, before the refresh in onResume, so that refresh keeps the new cover.
                isChange = true;

                // The upload comes after the local preview, so the new cover shows even when
                // upFile sends nothing because user is still null.
                upFile(new File(path));


            }
        }
    }

    private void upFile(File file) {
        if (user != null) {
            // Posts the file as form field file to the photo-wall endpoint with the user id in the
            // query; OkGo reports the outcome through the callbacks below.
            PostRequest<String> post = OkGo.<String>post(Constants.URL_ROOT + "/common/updatePhotoWall?userId=" + user.uId).params("file", file);
            post.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    FileBean fileBean = new Gson().fromJson(response.body(), FileBean.class);
                    // Code 0 means the upload succeeded; other codes and failed requests give no
                    // message.
                    if (fileBean.code == 0) {
                        MyToast.success("上传成功!");
                    }
                }

                @Override
                public void onFinish() {
                    // Adds nothing beyond the base call.
                    super.onFinish();
                }
            });

        }
    }

}
