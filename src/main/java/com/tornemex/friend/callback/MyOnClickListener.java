/*
 * Opens a full-screen image pager on click, starting at a given position, from either a list or an
 * array of image strings, through ImagePagerUtil.
 */
package com.tornemex.friend.callback;

import android.content.Context;
import android.view.View;

import com.tornemex.friend.comm.image.ImagePagerUtil;

import java.util.List;

public class MyOnClickListener implements View.OnClickListener {

    private Context context;
    private List<String> list;
    private String[] imgArr;
    private boolean isLocal;
    /**
     * Start position; values below zero become 0 before showing, while larger values are passed on
     * unchanged.
     */
    private int index;

    public MyOnClickListener(Context context, List<String> list, int index) {
        this.context = context;
        this.list = list;
        this.index = index;
    }

    public MyOnClickListener(Context context, List<String> list, int index, boolean isLocal) {
        this.context = context;
        this.list = list;
        this.index = index;
        this.isLocal = isLocal;
    }

    public MyOnClickListener(Context context, String[] imgArr, int index) {
        this.context = context;
        this.imgArr = imgArr;
        this.index = index;
    }

    @Override
    public void onClick(View v) {

        // A non-empty list wins over the array; when both are null or empty, the click does
        // nothing.
        if (list != null && list.size() > 0)
            lookBigImgList(context, list, index);
        else if (imgArr != null && imgArr.length > 0)
            lookBigImgArr(context, imgArr, index);
    }

    private void lookBigImgList(Context context, List<String> list, int index) {
        if (index < 0) index = 0;

        ImagePagerUtil imagePagerUtil;
        // isLocal is set only by the four-argument constructor and affects only the list path; the
        // array path always uses the three-argument ImagePagerUtil.
        if (isLocal) {
            imagePagerUtil = new ImagePagerUtil(context, list, index,true);
        } else {
            imagePagerUtil = new ImagePagerUtil(context, list, index);
        }
        imagePagerUtil.show();
    }

    private void lookBigImgArr(Context context, String[] list, int index) {
        if (index < 0) index = 0;

        ImagePagerUtil imagePagerUtil = new ImagePagerUtil(context, list, index);
        imagePagerUtil.show();
    }
}
