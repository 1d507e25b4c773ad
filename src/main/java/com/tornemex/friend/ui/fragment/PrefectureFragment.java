package com.tornemex.friend.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.tornemex.friend.R;
import com.tornemex.friend.adapter.PrefectureAdapter;
import com.tornemex.friend.base.BaseFragment;
import com.tornemex.friend.ui.activity.PrefectureActivity;
import com.tornemex.friend.utils.UIUtils;
import com.tornemex.friend.view.MyGridView;

public class PrefectureFragment extends BaseFragment {
    @Bind(R.id.gv_image)
    MyGridView mGvImage;

    int[] image = {
            R.mipmap.item01,
            R.mipmap.item02,
            R.mipmap.item03,
            R.mipmap.item08,
            R.mipmap.item05,
            R.mipmap.item11,
            R.mipmap.item04,
            R.mipmap.item12,
            R.mipmap.item09,
            R.mipmap.item07,
            R.mipmap.item06,
            R.mipmap.item10,
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_prefecture;
    }

    @Override
    protected void init() {
        mGvImage.setAdapter(new PrefectureAdapter(image));
        mGvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (i) {
                    case 0:
                        startActivity(new Intent(UIUtils.getContext(), PrefectureActivity.class).putExtra("index", 0));
                        break;
                    case 1:
                        startActivity(new Intent(UIUtils.getContext(), PrefectureActivity.class).putExtra("index", 1));
                        break;
                    case 2:
                        startActivity(new Intent(UIUtils.getContext(), PrefectureActivity.class).putExtra("index", 2));
                        break;
                    case 3:
                        startActivity(new Intent(UIUtils.getContext(), PrefectureActivity.class).putExtra("index", 3));
                        break;
                    case 4:
                        startActivity(new Intent(UIUtils.getContext(), PrefectureActivity.class).putExtra("index", 4));
                        break;
                    case 5:
                        startActivity(new Intent(UIUtils.getContext(), PrefectureActivity.class).putExtra("index", 5));
                        break;
                    case 6:
                        startActivity(new Intent(UIUtils.getContext(), PrefectureActivity.class).putExtra("index", 6));
                        break;
                    case 7:
                        startActivity(new Intent(UIUtils.getContext(), PrefectureActivity.class).putExtra("index", 7));
                        break;
                    case 8:
                        startActivity(new Intent(UIUtils.getContext(), PrefectureActivity.class).putExtra("index", 8));
                        break;
                    case 9:
                        startActivity(new Intent(UIUtils.getContext(), PrefectureActivity.class).putExtra("index", 9));
                        break;
                    case 10:
                        startActivity(new Intent(UIUtils.getContext(), PrefectureActivity.class).putExtra("index", 10));
                        break;
                    case 11:
                        startActivity(new Intent(UIUtils.getContext(), PrefectureActivity.class).putExtra("index", 11));
                        break;
                }
            }
        });
    }
}
