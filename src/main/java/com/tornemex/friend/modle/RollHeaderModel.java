package com.tornemex.friend.modle;

import com.tornemex.friend.base.Response;
import com.tornemex.friend.comm.BannerItem;

public class RollHeaderModel  extends Response implements BannerItem {
    /**
     * url: string, //图片地址
     * width: number, //宽
     * height: number, //高
     * bannerType: number, //banner图类型 0:网页地址 1:实体地址 2:控件地址
     * parameter: json	//json对象 用于参数以及枚举类型
     */
    public String url;
    public int width;
    public int height;
    public int bannerType;
    /**
     * parameter is a String although the note above describes it as a JSON object, so reading its
     * contents needs a separate parse.
     */
    public String parameter;


    @Override
    public String getImgUrl() {
        // Only url is exposed through BannerItem.
        return url;
    }
}
