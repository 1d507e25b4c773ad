/*
 * Profile editing screen. On creation it fetches the user's data through a blocking
 * GetPersonalDataNet call and fills the fields from it. The user can then change the avatar,
 * nickname, sex (only while unset), birth year and month, city, school or job, hobbies and
 * self-introduction. On save, UpdateUserInfoNet posts the values. Pickers and callbacks write into
 * shared fields (sex with sexSelect, addressId/addressName, jobId, schoolId, mFileId) that
 * saveUserInfo reads later; the school arrives as an EventBus MessageEvent, the avatar id from an
 * asynchronous upload, and the hobbies through onActivityResult.
 */
package com.tornemex.friend.feature.me;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.tornemex.friend.GApp;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.base.Response;
import com.tornemex.friend.encrypt.AESTool;
import com.tornemex.friend.feature.me.adapter.HobbyAdapter;
import com.tornemex.friend.feature.me.model.GetPersonalDataBean;
import com.tornemex.friend.feature.me.protocol.GetPersonalDataNet;
import com.tornemex.friend.feature.me.protocol.UpdateUserInfoNet;
import com.tornemex.friend.modle.CityBean;
import com.tornemex.friend.modle.FileBean;
import com.tornemex.friend.modle.JobBean;
import com.tornemex.friend.ui.activity.InterestSelectActivity;
import com.tornemex.friend.ui.activity.SelectorStudentActivity;
import com.tornemex.friend.utils.JsonUtil;
import com.tornemex.friend.utils.MessageEvent;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.StringUtils;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyToast;
import com.tornemex.friend.widget.UnSlipeGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptButton;
import me.leefeng.promptlibrary.PromptButtonListener;
import me.leefeng.promptlibrary.PromptDialog;

import org.feezu.liuli.timeselector.Utils.TextUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.tornemex.friend.comm.Constants;

public class MeEditActivity extends BaseActivity {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_sure)
    TextView tvSure;
    @Bind(R.id.img_head)
    CircleImageView imgHead;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.et_sex)
    TextView etSex;
    @Bind(R.id.tv_userId)
    TextView tvUserId;
    @Bind(R.id.tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.ll_birthday)
    RelativeLayout llBirthday;
    @Bind(R.id.ll_city)
    RelativeLayout llCity;
    @Bind(R.id.ll_school)
    RelativeLayout llSchool;
    @Bind(R.id.tv_local)
    TextView tvLocal;
    @Bind(R.id.iv_major)
    ImageView ivMajor;
    @Bind(R.id.tv_job)
    TextView tvJob;
    @Bind(R.id.job_title)
    TextView jobTitle;
    @Bind(R.id.tv_school)
    TextView tvSchool;
    @Bind(R.id.tv_hobby)
    TextView tvHobby;
    @Bind(R.id.gv_hobby)
    UnSlipeGridView gvHobby;
    @Bind(R.id.et_self)
    EmojiconEditText etSelf;
    /**
     * Request code for the image picker. Its result comes back with resultCode
     * ImagePicker.RESULT_CODE_ITEMS, which onActivityResult checks first.
     */
    private int IMAGE_PICKER = 0;
    /**
     * Value sent as "sex" on save: 0 after the male option, 1 after the female option; it is sent
     * only when sexSelect is true.
     */
    private int sex;
    /**
     * The address defaults give saveUserInfo an address id and name to send even when no city is
     * picked. socialIdentity is "0" for the school branch and "1" for the job branch; displayData
     * overwrites it from the server and iv_major toggles it.
     */
    private String addressId = "2806", socialIdentity = "0", schoolId, jobId, addressName = "深圳";
    private boolean sexSelect;
    /**
     * options1Items holds the top-level city entries, which the city select callback indexes by
     * options1. options2Items is rebuilt by both getCity and getJob; options3Items is rebuilt only
     * by getJob and holds job ids at the same positions as the names.
     */
    private ArrayList<CityBean> options1Items;
    private ArrayList<List<String>> options2Items;
    private ArrayList<List<String>> options3Items;
    private List<CityBean> mCityBeen;
    private List<JobBean.Bean> mJob;
    /**
     * Server name of the uploaded avatar, set asynchronously by upFile. Saving before the upload
     * returns leaves headPhotoId out of the request.
     */
    private String mFileId;
    /**
     * Profile parsed in displayData. It stays null before that or when parsing fails, and while it
     * is null the sex row ignores clicks.
     */
    private GetPersonalDataBean.DataBean userInfo;
    private HobbyAdapter hobbyAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_edit_me;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers with EventBus so getStuName can receive school choices; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        // The bound fields are used right after super.onCreate, so view binding must already have
        // happened inside it.
        tvTitle.setText("个人资料");
        tvSure.setText("保存");
        tvSure.setVisibility(View.VISIBLE);
        // Blocking load whose returned bean fills the whole screen; the edit rows depend on data
        // set there.
        getSelfData();
    }

    @Override
    protected boolean onIsExit() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends only userId, wrapped by NetWorkUtil.getBaseJson. With code 0 it hands the data string
     * to displayData; otherwise it shows msg. An exception is only printed, which leaves the
     * fields empty and userInfo null.
     */
    private void getSelfData() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        GetPersonalDataNet net = new GetPersonalDataNet();
        try {
            GetPersonalDataBean data = net.loadData(json);
            if (data.code != 0) {
                MyToast.error(data.msg);
            } else {
                displayData(data.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void displayData(String data) {
        // A null result means the payload did not parse, and the final else branch then shows the
        // network-error toast.
        userInfo = JsonUtil.fromJson(data, GetPersonalDataBean.DataBean.class);
        if (userInfo != null) {
            UIUtils.getPhoto(imgHead, userInfo.getUserPhotoUrl());
            if (!TextUtil.isEmpty(userInfo.getUName())) {
                // A nickname equal to the numeric user id counts as no nickname: for uId 1024 and
                // uName "1024", the name box stays empty for the user to fill in.
                if (userInfo.getUName().equals(userInfo.getUId() + "")) {
                    etName.setText("");
                } else {
                    etName.setText(userInfo.getUName());
                }
            }
            tvUserId.setText(String.valueOf(userInfo.getUId()));
            // Once a sex is stored, the row gets a right drawable and a 35dp right margin. onClick
            // also stops opening the sex picker, because it checks getUSex() for null.
            if (!TextUtils.isEmpty(userInfo.getUSex())) {
                Drawable rightDrawable = getResources().getDrawable(R.color.black);
                rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                etSex.setCompoundDrawables(null, null, rightDrawable, null);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) etSex.getLayoutParams();
                params.rightMargin = (int) UIUtils.dp2px(35);
                etSex.setLayoutParams(params);
                // Code 0 shows the male label and any other number the female label. A non-numeric
                // value makes parseInt throw.
                int sex = Integer.parseInt(userInfo.getUSex());
                if (sex == 0) etSex.setText("男");
                else etSex.setText("女");
            }
            String birthday = userInfo.getUBirthday();
            if (!TextUtils.isEmpty(birthday)) {
                tvBirthday.setText(birthday);
            }
            String uAddressName = userInfo.getUAddressName();
            if (!TextUtil.isEmpty(uAddressName)) {
                tvLocal.setText(uAddressName);
            }
            if (!StringUtils.isEmpty(userInfo.getSocialIdentity())) {
                // The parsed number is written back as a string, so saving sends the server's own
                // value. Any value other than 0 or 1 is kept as it is, and setSocialIdentityClick
                // then changes nothing.
                int identity = Integer.parseInt(userInfo.getSocialIdentity().trim());
                socialIdentity = identity + "";
                // Identity 0 shows the student icon and the school text; any other number shows
                // the job icon and the job text, both taken from getSOrP().
                if (identity == 0) {
                    ivMajor.setImageResource(R.mipmap.student_icon);
                    tvJob.setVisibility(View.GONE);
                    tvSchool.setVisibility(View.VISIBLE);
                    tvSchool.setText(userInfo.getSOrP());
                    jobTitle.setText("学校");
                } else {
                    ivMajor.setImageResource(R.mipmap.job_icon);
                    tvJob.setVisibility(View.VISIBLE);
                    tvSchool.setVisibility(View.GONE);
                    tvJob.setText(userInfo.getSOrP());
                    jobTitle.setText("职业");
                }
            }
            // The prompt text appears only when there are no tags; otherwise the grid below shows
            // them.
            if (userInfo.getTagList().size() == 0) {
                tvHobby.setText("选择");
            } else {
                tvHobby.setText("");
            }
            if (!TextUtils.isEmpty(userInfo.oneselfIntroduce))
                etSelf.setText(userInfo.oneselfIntroduce);
            hobbyAdapter = new HobbyAdapter(this);
            hobbyAdapter.setData(userInfo.getTagList());
            gvHobby.setAdapter(hobbyAdapter);
            // The city and job lists are parsed from app-wide JSON strings. onClick ignores the
            // city row and the job picker while these lists are null.
            mCityBeen = JSON.parseArray(GApp.city_json, CityBean.class);
            mJob = new Gson().fromJson(GApp.job_json, JobBean.class).job;
        } else {
            MyToast.error("网络错误");
        }
    }

    /**
     * Toggles between the job ("1") and school ("0") branches by switching the icon, the visible
     * text view and the row title. The row title is what the ll_school click reads to choose
     * between the job picker and the school screen. jobId and schoolId picked earlier are kept
     * across toggles.
     */
    private void setSocialIdentityClick() {
        if ("0".equals(socialIdentity)) {
            ivMajor.setImageResource(R.mipmap.job_icon);
            tvJob.setVisibility(View.VISIBLE);
            jobTitle.setText("职业");
            tvSchool.setVisibility(View.GONE);
            socialIdentity = "1";
        } else if ("1".equals(socialIdentity)) {
            socialIdentity = "0";
            tvJob.setVisibility(View.GONE);
            tvSchool.setVisibility(View.VISIBLE);
            jobTitle.setText("学校");
            ivMajor.setImageResource(R.mipmap.student_icon);
        }
    }

    /**
     * userId, oneselfIntroduce and socialIdentity go into every request that is sent. Other keys
     * are added only when non-empty, or for sex only after a pick. If the visible school or job
     * text is empty, saving stops with a warning. schoolId and jobId are sent only when picked
     * during this session.
     */
    private void saveUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", GApp.mUserInfo.uId);
        map.put("oneselfIntroduce", etSelf.getText().toString().trim());
        if (!StringUtils.isEmpty(mFileId))
            map.put("headPhotoId", mFileId);
        String nickName = etName.getText().toString().trim();
        if (!TextUtils.isEmpty(nickName))
            map.put("nickName", nickName);
        if (sexSelect)
            map.put("sex", sex);
        // Appending "" turns the CharSequence into a String for the emptiness check.
        if (!StringUtils.isEmpty(tvBirthday.getText() + "")) {
            map.put("birthday", tvBirthday.getText());
        }
        if (!StringUtils.isEmpty(addressId)) {
            map.put("address", addressId);
            map.put("addressName", addressName);
        }
        map.put("socialIdentity", socialIdentity);
        if ("0".equals(socialIdentity)) {
            if (StringUtils.isEmpty(tvSchool.getText() + "")) {
                MyToast.warn("请选择自己的学校");
                return;
            }
            if (!StringUtils.isEmpty(schoolId))
                map.put("schoolId", schoolId);
        } else {
            if (StringUtils.isEmpty(tvJob.getText() + "")) {
                MyToast.warn("请选择自己的职业");
                return;
            }
            if (!StringUtils.isEmpty(jobId))
                map.put("jobId", jobId);
        }
        // Blocking call like getSelfData. On success the screen closes; on a server error code it
        // stays open and shows the message.
        JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
        UpdateUserInfoNet net = new UpdateUserInfoNet();
        try {
            Response data = net.loadData(json);
            if (data.code != 0) {
                MyToast.warn(data.msg);
            } else {
                MyToast.success("修改成功");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.error("网络错误");
        }
    }

    @OnClick({R.id.back, R.id.tv_sure, R.id.img_head, R.id.et_name, R.id.rl_sex, R.id.ll_birthday, R.id.ll_city, R.id.iv_major, R.id.ll_school, R.id.rl_hobby})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_sure:
                saveUserInfo();
                break;
            case R.id.img_head:
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER);
                break;
            case R.id.rl_sex:
                // Sex can be set only once: the picker opens only when the loaded profile has no
                // sex at all.
                if (userInfo != null && userInfo.getUSex() == null) {
                    showSexSelect();
                }
                break;
            case R.id.ll_birthday:
                // The row is disabled before the picker opens, and the picker's select and dismiss
                // callbacks in getShowTime re-enable it, so a second tap cannot open another
                // picker meanwhile.
                llBirthday.setEnabled(false);
                getShowTime();
                break;
            case R.id.ll_city:
                // Ignored until displayData has parsed the city list.
                if (mCityBeen == null) break;
                getCity();
                llCity.setEnabled(false);
                break;
            case R.id.iv_major:
                setSocialIdentityClick();
                break;
            case R.id.ll_school:
                // The title text that the job branch sets selects the job picker; otherwise
                // SelectorStudentActivity opens and the school comes back through getStuName.
                if (jobTitle.getText().equals("职业")) {
                    if (mJob == null) break;
                    getJob();
                    llSchool.setEnabled(false);
                } else {
                    llSchool.setEnabled(false);
                    startActivity(new Intent(UIUtils.getContext(), SelectorStudentActivity.class));
                    // startActivity does not wait for the other screen, so the row is enabled
                    // again at once; only the job picker branch keeps it disabled until select or
                    // dismiss.
                    llSchool.setEnabled(true);
                }
                break;
            case R.id.rl_hobby:
                // Request code 221; onActivityResult accepts the returned hobby list only together
                // with result code 222.
                startActivityForResult(new Intent(this, InterestSelectActivity.class).putExtra("flag", 0), 221);
                break;
        }
    }

    /**
     * Either option sets sex and sexSelect together, so saveUserInfo sends the choice. Cancel has
     * no listener and changes nothing.
     */
    private void showSexSelect() {
        PromptButton cancel = new PromptButton("取消", null);
        cancel.setTextColor(Color.parseColor("#0076ff"));
        PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.showAlertSheet("", true, cancel, new PromptButton("女", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                sexSelect = true;
                sex = 1;
                etSex.setText("女");
            }
        }), new PromptButton("男", new PromptButtonListener() {
            @Override
            public void onClick(PromptButton button) {
                sexSelect = true;
                sex = 0;
                etSex.setText("男");
            }
        }));
    }

    /**
     * Handles avatar results (resultCode ImagePicker.RESULT_CODE_ITEMS) and hobby results (221 with
     * 222). A RESULT_CODE_ITEMS result that is not an image pick, or has no data, shows a no-data toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Only the first picked image is used. Its file uploads in the background, while
                // Glide shows the local copy right away and the view's padding is removed.
                String photoPath = images.get(0).path;
                upFile(new File(photoPath));
                imgHead.setPadding(0, 0, 0, 0);
                Glide.with(this).load(images.get(0).path).into(imgHead);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 221 && resultCode == 222) {
            // Replaces the adapter's tags with the returned list and resets the prompt text the
            // same way displayData does. saveUserInfo sends no tags.
            ArrayList<GetPersonalDataBean.DataBean.TagListBean> newData = (ArrayList<GetPersonalDataBean.DataBean.TagListBean>) data.getSerializableExtra("data");
            if (newData != null && hobbyAdapter != null) {
                if (newData.size() == 0) {
                    tvHobby.setText("选择");
                } else {
                    tvHobby.setText("");
                }
                hobbyAdapter.setData(newData);
                hobbyAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts the file as the multipart param "file". A code-0 reply carries a data string that
     * AESTool.decrypt turns into JSON for FileBean.DataBean, and its name becomes mFileId.
     */
    private void upFile(File file) {
        PostRequest postRequest = OkGo.post(Constants.URL_ROOT + "/common/uploadFile?type=user_head_photo");
        postRequest.params("file", file)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        FileBean bean = new Gson().fromJson(response.body(), FileBean.class);
                        if (bean.code == 0) {
                            String s = AESTool.decrypt(bean.data);
                            FileBean.DataBean dataBean = new Gson().fromJson(s, FileBean.DataBean.class);
                            mFileId = dataBean.name;
                        } else {
                            MyToast.error("文件上传失败!");
                        }
                    }
                });
    }

    /**
     * Levels come from id length: 2-character ids are top-level, and a 4-character id belongs to
     * the top-level entry whose id it starts with. For example, "44" collects "4403" but not
     * "4503". Position i of options2Items matches position i of options1Items, which the select
     * callback relies on.
     */
    private void getCity() {
        options1Items = new ArrayList<>();
        ArrayList<String> items01 = new ArrayList<String>();
        for (int i = 0; i < mCityBeen.size(); i++) {
            if (mCityBeen.get(i).id.length() == 2) {
                options1Items.add(mCityBeen.get(i));
                items01.add(mCityBeen.get(i).name);
            }
        }
        options2Items = new ArrayList<List<String>>();
        for (int i = 0; i < options1Items.size(); i++) {
            ArrayList<String> CityList = new ArrayList<String>();
            for (int c = 0; c < mCityBeen.size(); c++) {
                if (mCityBeen.get(c).id.length() == 4
                        && mCityBeen.get(c).id.startsWith(options1Items.get(i).id)) {
                    CityList.add(mCityBeen.get(c).name);
                }
            }
            options2Items.add(CityList);
        }
        // options3Items is passed along, but only the job branch of the callback reads it, and
        // setPicker uses two columns.
        ShowPickerView("选择地址", 0, items01, options2Items, options3Items, tvLocal);
    }

    /**
     * Top-level jobs have parentId 0. The children of the i-th top-level name are the jobs whose
     * parentId is i + 1, so they are matched by position rather than by the parent's own id; for
     * example, the second top-level name gets every job with parentId 2. Each child's id goes into
     * options3Items at the same place as its name.
     */
    private void getJob() {
        List<String> mJobList = new ArrayList<String>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        for (int i = 0; i < mJob.size(); i++) {
            if (mJob.get(i).parentId == 0) {
                mJobList.add(mJob.get(i).name);
            }
        }
        for (int i = 0; i < mJobList.size(); i++) {
            List<String> mStringList = new ArrayList<String>();
            List<String> mIdList = new ArrayList<String>();
            for (int j = 0; j < mJob.size(); j++) {
                if (mJob.get(j).parentId == i + 1) {
                    mStringList.add(mJob.get(j).name);
                    mIdList.add(mJob.get(j).id + "");
                }
            }
            options2Items.add(mStringList);
            options3Items.add(mIdList);
        }
        ShowPickerView("选择职业", 1, mJobList, options2Items, options3Items, tvJob);
    }

    /**
     * The range runs from 1 January 1960 to today, built from the current date's yyyy, MM and dd
     * strings. MM is 1-based, so "07" becomes Calendar month 6. setType shows only the year and
     * month columns, and the default selection is January 1988.
     */
    private void getShowTime() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1960, 0, 1);
        String aYear = "yyyy";
        String aDate = new SimpleDateFormat(aYear).format(new Date());
        int mYear = Integer.parseInt(aDate);

        String aMonths = "MM";
        String aMonth = new SimpleDateFormat(aMonths).format(new Date());
        int mMonth = Integer.parseInt(aMonth);

        String aDay = "dd";
        String aDate_ = new SimpleDateFormat(aDay).format(new Date());
        int mDay = Integer.parseInt(aDate_);

        Calendar endDate = Calendar.getInstance();
        endDate.set(mYear, mMonth - 1, mDay);

        Calendar defaultDate = Calendar.getInstance();
        defaultDate.set(1988, 0, mDay);
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // getTime formats as yyyy-MM, so the stored birthday carries no day.
                String time = getTime(date);
                if (!TextUtils.isEmpty(time)) {
                    tvBirthday.setText(time);
                    if (!TextUtils.isEmpty(tvBirthday.getText().toString())) {
                        llBirthday.setEnabled(true);
                        tvBirthday.requestFocus();
                    }
                }
            }
        }).setTitleText("选择生日").setType(new boolean[]{true, true, false, false, false, false})
                .setDate(defaultDate).setContentSize(15).setTitleSize(17).setRangDate(startDate, endDate).
                setLabel("年", "月", "日", "时", "分", "秒").build();
        pvTime.show();
        // Dismissing re-enables the row whether or not a date was chosen.
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                llBirthday.setEnabled(true);
            }
        });
    }

    /**
     * index 0 means the city picker and 1 the job picker. list holds the first-column names, and
     * arrayList holds the second-column names for each first index; options1 and option2 index
     * into both. Select and dismiss both re-enable the rows that onClick disabled.
     */
    private void ShowPickerView(String title, final int index, final List<String> list, final ArrayList<List<String>> arrayList, final ArrayList<List<String>> options3Items, final TextView view) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                switch (index) {
                    case 0:
                        // The city text is "first·second". When both names are equal, as in "A·A",
                        // only "A" is shown. getCityId then parses this text back to find the id.
                        String str = options1Items.get(options1).name + "·" + arrayList.get(options1).get(option2);
                        if (str.split("·")[0].equals(str.split("·")[1])) {
                            view.setText(options1Items.get(options1).name);
                        } else {
                            view.setText(str);
                        }
                        getCityId();
                        llCity.setEnabled(true);
                        break;
                    case 1:
                        String str1 = list.get(options1) + "·" + arrayList.get(options1).get(option2);
                        view.setText(str1);
                        // The id comes from the same two indices in the parallel id lists that
                        // getJob built.
                        jobId = options3Items.get(options1).get(option2);
                        llSchool.setEnabled(true);
                        break;
                }
            }
        }).setSubmitText("确定").setCancelText("取消").setTitleText(title).setSubCalSize(18).setTitleSize(17).
                setContentTextSize(18).setLabels("", "", "").isCenterLabel(false).setCyclic(false, false, false).
                setSelectOptions(0, 0, 1).setOutSideCancelable(true).isDialog(false).build();
        pvOptions.setPicker(list, arrayList);
        pvOptions.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                llCity.setEnabled(true);
                llSchool.setEnabled(true);
            }
        });
        pvOptions.show();
    }

    private String getTime(Date date) {
        String aYear = "yyyy-MM";
        SimpleDateFormat format = new SimpleDateFormat(aYear);
        return format.format(date);
    }

    private void getCityId() {
        // Matches on the part after "·", or on the whole text when there is none, and takes the
        // first 4-character-id entry whose name contains it. With no match, the previous addressId
        // and addressName stay.
        if (tvLocal.getText().toString().contains("·")) {
            String str = tvLocal.getText().toString().split("·")[1];
            for (int i = 0; i < mCityBeen.size(); i++) {
                if (mCityBeen.get(i).id.length() == 4 && mCityBeen.get(i).name.contains(str)) {
                    addressId = mCityBeen.get(i).id;
                    addressName = mCityBeen.get(i).name;
                    break;
                }
            }
        } else {
            String str = tvLocal.getText().toString();
            for (int i = 0; i < mCityBeen.size(); i++) {
                if (mCityBeen.get(i).id.length() == 4 && mCityBeen.get(i).name.contains(str)) {
                    addressId = mCityBeen.get(i).id;
                    addressName = mCityBeen.get(i).name;
                    break;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen without saving and returns false instead of passing the
        // event on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void getStuName(MessageEvent event) {
        tvSchool.setText(event.mStu.name);
        schoolId = event.mStu.id + "";
    }

}
