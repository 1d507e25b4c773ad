/*
 * Shows another user's profile (sex, ID, VIP label, introduction, location text, interest tags,
 * skills) and a paged grid of their photos and videos. init copies fields from the hosting
 * activity's bean into the views and sizes the two tag grids to one horizontal row each.
 * onCreateView binds the views, configures the media RecyclerView and requests the first page of
 * nine items on a worker thread, posting the result back to the UI thread. onLoadMoreRequested
 * fetches later pages when the previous response said there were more. Each page is appended to
 * selectList, the list shared with PersonalShowAdapter and read by the item click handler.
 */
package com.tornemex.friend.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.utils.HttpUtils;
import com.tornemex.friend.R;
import com.tornemex.friend.adapter.LoveAdapter;
import com.tornemex.friend.adapter.PersonalShowAdapter;
import com.tornemex.friend.adapter.PersonalSkillAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.comm.Constants;
import com.tornemex.friend.modle.BaseCodeHasDataBean;
import com.tornemex.friend.modle.GetOthersHomePageBean;
import com.tornemex.friend.modle.PersonalShowBean;
import com.tornemex.friend.modle.SkillListBean;
import com.tornemex.friend.protocol.GetOthersPersonalShowNet;
import com.tornemex.friend.ui.activity.OtherMainPageActivity;
import com.tornemex.friend.utils.DisplayUtil;
import com.tornemex.friend.utils.NetWorkUtil;
import com.tornemex.friend.utils.PictureSelector;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.FullyGridLayoutManager;
import com.tornemex.friend.view.MyGridView;
import com.tornemex.friend.view.MyToast;
import com.tornemex.friend.widget.SpacesItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @filename: HisProfileFragment
 * @introduction: 他的基本信息界面
 */
public class HisProfileFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set in init by casting the host activity, so this fragment must be hosted by
     * OtherMainPageActivity.
     */
    private OtherMainPageActivity mActivity;
    /**
     * Only init assigns this; getPersonalShow sends no request while it is null.
     */
    private GetOthersHomePageBean homePageBean;

    @Bind(R.id.tv_vip)
    TextView tvVip;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.tv_self)
    TextView tvSelf;
    @Bind(R.id.recycler)
    RecyclerView recyclerView;
    @Bind(R.id.ll_show)
    LinearLayout llShow;
    @Bind(R.id.iv_photo01)
    ImageView ivPhoto01;
    @Bind(R.id.iv_photo02)
    ImageView ivPhoto02;
    @Bind(R.id.iv_photo03)
    ImageView ivPhoto03;
    private PersonalShowAdapter adapter;
    /**
     * Owned by this fragment and shared with adapter: every page is appended here and the same
     * list is handed back through setNewData. Click positions index into it directly.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Copied from the latest successful response; onLoadMoreRequested asks for another page only
     * while it equals 1.
     */
    private int mHasmore;
    /**
     * Number of the last page requested by load-more. It is incremented before a request and
     * decremented by loadMoreFailed, so a failed page is asked for again on the next attempt.
     */
    private int mHasmoreIndex = 1;
    @Bind(R.id.gv_image)
    MyGridView gvImage;
    @Bind(R.id.interest)
    LinearLayout interest;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.uAddressName)
    TextView uAddressName;
    @Bind(R.id.sOrP)
    TextView sOrP;
    @Bind(R.id.gv_skill)
    MyGridView gvSkill;
    @Bind(R.id.skill)
    LinearLayout skill;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_his_info;
    }

    @Override
    protected void init() {
        mActivity = (OtherMainPageActivity) getActivity();
        // Read once; later changes to the activity's bean do not reach this fragment.
        homePageBean = mActivity.mBean;
        if (homePageBean != null) {
            if (!TextUtils.isEmpty(homePageBean.uSex))
                tvSex.setText(Integer.parseInt(homePageBean.uSex) == 0 ? "男" : "女");
            if (!TextUtils.isEmpty(homePageBean.oneselfIntroduce)) tvSelf.setText(homePageBean.oneselfIntroduce);
            tvId.setText("ID:" + homePageBean.uId);
            // tvVip is only touched for a non-zero isVip. A vipLevelId of 1 picks the first label,
            // any other number the second, and an empty value clears the text.
            if (!TextUtils.isEmpty(homePageBean.isVip) && Integer.parseInt(homePageBean.isVip) != 0) {
                if (!TextUtils.isEmpty(homePageBean.vipLevelId)){
                    tvVip.setText((Integer.parseInt(homePageBean.vipLevelId) == 1 ? "金级会员" : "银级会员"));
                } else {
                    tvVip.setText("");
                }
            }
            uAddressName.setText(homePageBean.uAddressName);
            sOrP.setText(homePageBean.sOrP);
            //兴趣爱好
            if (homePageBean.tagList == null || homePageBean.tagList.size() == 0) {
                interest.setVisibility(View.GONE);
            } else {
                LoveAdapter mAdapter = new LoveAdapter(homePageBean.tagList, getActivity());
                // Sizes the grid before the adapter is attached, so the row width and column count
                // already match the tag count.
                changeGridView(homePageBean.tagList);
                gvImage.setAdapter(mAdapter);
            }
            //技能
            if (homePageBean.personalSkill == null || homePageBean.personalSkill.size() == 0) {
                skill.setVisibility(View.GONE);
            } else {
                PersonalSkillAdapter mAdapter = new PersonalSkillAdapter(homePageBean.personalSkill, getActivity());
                changeSkillGridView(homePageBean.personalSkill);
                gvSkill.setAdapter(mAdapter);
            }
        }
    }

    /**
     * Lays the tags out as a single row with one column per tag. The row width is computed as size
     * times (column width plus one spacing). Example at density 2.0 with a 1080-pixel-wide screen
     * and 3 tags: allWidth = 84*3*2 = 504, itemWidth = 72*2 = 144, spacing = 12*2 = 24.
     */
    private void changeGridView(List<GetOthersHomePageBean.TagListBean> tagList) {
        int size = tagList.size();
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int allWidth = 0;
        int itemWidth = 0;
        // Exact float comparison, so only a density of exactly 2.0 takes this branch; any other
        // density, such as 3.0, uses the narrower ratios below.
        if (density == 2.0) {
            // 列数*item宽度＋（列数-1）*间距
            allWidth = (int) ((DisplayUtil.getScreenWidth(mActivity) * 7 / 90) * size * density);
            itemWidth = (int) (DisplayUtil.getScreenWidth(mActivity) / 15 * density);

        } else {
            // 列数*item宽度＋（列数-1）*间距
            allWidth = (int) ((DisplayUtil.getScreenWidth(mActivity) * 11 / 180) * size * density);
            itemWidth = (int) (DisplayUtil.getScreenWidth(mActivity) / 20 * density);

        }
        int horizontalSpacing = (int) ((DisplayUtil.getScreenWidth(mActivity) / 90) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gvImage.setLayoutParams(params);
        gvImage.setColumnWidth(itemWidth);
        gvImage.setHorizontalSpacing(horizontalSpacing);
        // NO_STRETCH keeps columns at itemWidth instead of spreading them over allWidth. Setting
        // numColumns to size keeps every tag in one row.
        gvImage.setStretchMode(GridView.NO_STRETCH);
        gvImage.setNumColumns(size);
    }

    /**
     * Same single-row layout as changeGridView, with wider ratios for skills. Example at density
     * 2.0 with a width of 1140 and 2 skills: allWidth = 139*2*2 = 556, itemWidth = 120*2 = 240,
     * spacing = 19*2 = 38.
     */
    private void changeSkillGridView(List<SkillListBean.NotOpenSkillBean.ListBean> tagList) {
        int size = tagList.size();
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int allWidth = 0;
        int itemWidth = 0;
        if (density == 2.0) {
            // 列数*item宽度＋（列数-1）*间距
            allWidth = (int) ((DisplayUtil.getScreenWidth(mActivity) * 139 / 1140) * size * density);
            itemWidth = (int) (DisplayUtil.getScreenWidth(mActivity) * 2 / 19 * density);
        } else {
            // 列数*item宽度＋（列数-1）*间距
            allWidth = (int) ((DisplayUtil.getScreenWidth(mActivity) * 151 / 1860) * size * density);
            itemWidth = (int) (DisplayUtil.getScreenWidth(mActivity) * 2 / 31 * density);
        }
        int horizontalSpacing = (int) ((DisplayUtil.getScreenWidth(mActivity) / 60) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        gvSkill.setLayoutParams(params);
        gvSkill.setColumnWidth(itemWidth);
        gvSkill.setHorizontalSpacing(horizontalSpacing);
        gvSkill.setStretchMode(GridView.NO_STRETCH);
        gvSkill.setNumColumns(size);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before initView, because initView dereferences recyclerView. The first
        // page request follows once the adapter exists to receive it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        //个人展示
        initView();
        getPersonalShow();
        return rootView;
    }


    protected void initView() {
        //设置多选图片选择器显示样式
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new PersonalShowAdapter(getActivity(), selectList);
        // Registers this fragment as the load-more listener, so onLoadMoreRequested runs when the
        // user scrolls to the end of recyclerView.
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes selectList directly; the guard only skips the lookup when the
                // list is empty.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // The viewer is chosen from the stored pictureType. Photo items are stored
                    // with an empty type and video items with "video/mp4", so the result for each
                    // depends on PictureMimeType.pictureToVideo. Values matching no case do
                    // nothing.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            PictureSelector.create(getActivity()).externalPicturePreview(position, selectList);
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            PictureSelector.create(getActivity()).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            PictureSelector.create(getActivity()).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
        //设置间距
        SpacesItemDecoration decoration = new SpacesItemDecoration(6);
        recyclerView.addItemDecoration(decoration);
    }

    /**
     * Requests the first page: userId from homePageBean, pageSize 9 and pageNumber from
     * Constants.INDEX. The network call runs on a new thread and all view work is posted back
     * through HttpUtils.runOnUiThread.
     */
    private void getPersonalShow() {
        if (homePageBean != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", "" + homePageBean.uId);
            map.put("pageSize", "9");
            map.put("pageNumber", Constants.INDEX);
            final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
            final GetOthersPersonalShowNet net = new GetOthersPersonalShowNet();
            // This catch only covers creating and starting the thread. Errors inside run are
            // caught there and only printed, so no toast is shown for them.
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final BaseCodeHasDataBean data = net.loadData(json);
                            HttpUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (data == null)
                                        MyToast.error("请求失败!");
                                    else if (data.code != 1 && data.data != null) {
                                        mHasmore = data.hasmore;
                                        List<PersonalShowBean> mBean = JSON.parseArray(data.data, PersonalShowBean.class);
                                        // The response can arrive after onDestroyView has nulled
                                        // the bound views. A null llShow means the view is gone,
                                        // and the result is dropped.
                                        if (llShow != null) {
                                            // An empty first page hides the whole showcase section
                                            // instead of leaving an empty grid.
                                            if (mBean == null || mBean.size() == 0) {
                                                llShow.setVisibility(View.GONE);
                                            } else {
                                                llShow.setVisibility(View.VISIBLE);
                                                for (PersonalShowBean bean : mBean) {
                                                    // Type "1" becomes a media item with type 1 and an
                                                    // empty mime string. Any other type, including null,
                                                    // becomes a video with "video/mp4".
                                                    if ("1".equals(bean.type)) {
                                                        selectList.add(new LocalMedia(bean.url, 0, 1, ""));
                                                    } else {
                                                        selectList.add(new LocalMedia(bean.url, 0, PictureConfig.TYPE_VIDEO, "video/mp4"));
                                                    }
                                                }
                                                // selectList is passed back to setNewData after the
                                                // items are appended to it.
                                                adapter.setNewData(selectList);
                                            }
                                        }
                                    } else {
                                        MyToast.warn(data.msg);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            } catch (Exception e) {
                MyToast.error(UIUtils.getString(R.string.refresh_error));
                e.printStackTrace();
            }
        }
    }

    /**
     * Undoes the increment made before the request, so the next load-more asks for the same page,
     * and shows the adapter's failed-load state.
     */
    private void loadMoreFailed() {
        mHasmoreIndex--;
        adapter.loadMoreFail();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field, which the pending network callbacks check before touching
        // views.
        ButterKnife.unbind(this);
    }

    /**
     * 加载更多个人展示
     */
    @Override
    public void onLoadMoreRequested() {
        // The literal equals the page size of 9 used in the requests. Fewer items than one full
        // page means the first page was already the last one, so loading stops without a request.
        if (adapter.getData().size() < Integer.parseInt("9")) {
            try {
                adapter.loadMoreEnd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Fetches more only when the last response reported hasmore as 1; any other value ends
            // paging.
            if (mHasmore != 1) {
                adapter.loadMoreEnd();
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("userId", "" + homePageBean.uId);
                map.put("pageSize", "9");
                // Pre-increment: with mHasmoreIndex at 1, the first load-more requests page 2.
                map.put("pageNumber", "" + ++mHasmoreIndex);
                final JSONObject json = NetWorkUtil.getInstance().getBaseJson(new JSONObject(map));
                final GetOthersPersonalShowNet net = new GetOthersPersonalShowNet();
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final BaseCodeHasDataBean data = net.loadData(json);
                                HttpUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (data == null) {
                                            MyToast.error("请求失败!");
                                            loadMoreFailed();
                                        } else if (data.code == 1 || data.data == null) {
                                            MyToast.warn(data.msg);
                                            loadMoreFailed();
                                        } else {
                                            mHasmore = data.hasmore;
                                            List<PersonalShowBean> mBean = JSON.parseArray(data.data, PersonalShowBean.class);
                                            // Skips the update when the view has been destroyed.
                                            // The page number has already advanced, so that page
                                            // is not asked for again.
                                            if (recyclerView != null) {
                                                // An empty page ends paging without changing the
                                                // page number.
                                                if (mBean == null || mBean.size() == 0) {
                                                    adapter.loadMoreEnd();
                                                } else {
                                                    recyclerView.setVisibility(View.VISIBLE);
                                                    for (PersonalShowBean bean : mBean) {
                                                        if ("1".equals(bean.type)) {
                                                            selectList.add(new LocalMedia(bean.url, 0, 1, ""));
                                                        } else {
                                                            selectList.add(new LocalMedia(bean.url, 0, PictureConfig.TYPE_VIDEO, "video/mp4"));
                                                        }
                                                    }
                                                    adapter.setNewData(selectList);
                                                }
                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Exceptions from loadData are handled on the UI thread, so
                                // loadMoreFailed and the adapter call run there like the other
                                // outcomes.
                                HttpUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadMoreFailed();
                                    }
                                });
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    MyToast.error(UIUtils.getString(R.string.refresh_error));
                    e.printStackTrace();
                }
            }
        }
    }

}
