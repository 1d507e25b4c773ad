/*
 * Binds each gift notice to a gift_notice row: sender name, the sOrP and address fields, a trimmed
 * send time, and sex, level, VIP and avatar icons. It then picks a fixed message and gift image
 * from giftId. The host must be a BaseActivity, because the constructor casts it and the avatar
 * click handler receives it. Every step runs on each bind, so views recycled from another row are
 * overwritten, and the sex icon's visibility is set explicitly in both branches.
 */
package com.tornemex.friend.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.base.BaseActivity;
import com.tornemex.friend.modle.GetGiftNoticeBean;
import com.tornemex.friend.utils.SpanUtils;
import com.tornemex.friend.utils.UIUtils;

import java.util.List;

public class GiftNoticeAdapter extends BaseQuickAdapter<GetGiftNoticeBean, BaseViewHolder> {


    /**
     * Held as BaseActivity so it can be handed to UIUtils.clickPhoto when an avatar is bound.
     */
    private final BaseActivity mActivity;

    public GiftNoticeAdapter(Activity activity, List<GetGiftNoticeBean> data) {
        super(R.layout.gift_notice, data);
        // The cast throws ClassCastException at construction if the Activity passed in is not a
        // BaseActivity.
        mActivity = (BaseActivity) activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GetGiftNoticeBean item) {
        // The send time keeps characters from index 5 up to the last three, so a 19-character
        // yyyy-MM-dd HH:mm:ss value drops its year prefix and seconds and shows as MM-dd HH:mm. A
        // string shorter than 8 characters throws.
        helper.setText(R.id.uName, item.uName)
                .setText(R.id.sOrP, item.sOrP)
                .setText(R.id.uAddressName, item.uAddressName)
                .setText(R.id.sendTime, item.sendTime.substring(5, item.sendTime.length() - 3));

        // uSex arrives as text, and an empty or null value hides the icon instead of being parsed.
        if (TextUtils.isEmpty(item.uSex)) {
            helper.getView(R.id.uSex).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.uSex).setVisibility(View.VISIBLE);
            // Integer.parseInt throws NumberFormatException for non-numeric text, and nothing here
            // catches it, so such a value ends the bind at this point.
            UIUtils.getSex(Integer.parseInt(item.uSex), (ImageView) helper.getView(R.id.uSex));
        }
        UIUtils.getLevels(((ImageView) helper.getView(R.id.vLevelId)), item.vLevelId);
        UIUtils.getVip((ImageView) helper.getView(R.id.vipLevelId), item.vipLevelId, item.isVip);
        UIUtils.getPhoto((ImageView) helper.getView(R.id.userPhotoUrl), item.userPhotoUrl);
        UIUtils.clickPhoto(((ImageView) helper.getView(R.id.userPhotoUrl)), mActivity, item.uId);
        TextView text = (TextView) helper.getView(R.id.text);
        ImageView giftId = (ImageView) helper.getView(R.id.giftId);
        // Each giftId from 1 to 10 picks the matching mipmap iv1 to iv10 and a fixed message. The
        // price part of that message, the third argument to getKeyWordSpan such as 10元, is
        // coloured with btn_true. Values outside 1 to 10 match no case and leave both views as
        // they were.
        switch (item.giftId) {
            case 1:
                // If building the span or loading the drawable throws, the catch falls back to the
                // unstyled message. In this case the text is set before the image, so a failure at
                // the span step leaves the image unset.
                try {
                    SpannableString kewWordSpan = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), "TA打赏你价值10元的“一起雨中漫步”", "10元");
                    text.setText(kewWordSpan);
                    giftId.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv1));
                } catch (Exception e) {
                    text.setText("TA打赏你价值10元的“一起雨中漫步”");
                    e.printStackTrace();
                }
                break;

            case 2:
                try {
                    SpannableString kewWordSpan = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), "TA打赏你价值30元的“一起看海”", "30元");
                    text.setText(kewWordSpan);
                    giftId.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv2));
                } catch (Exception e) {
                    text.setText("TA打赏你价值30元的一起看海");
                    e.printStackTrace();
                }
                break;

            case 3:
                try {
                    // From this case on, the image is set before the span is built. A span failure
                    // therefore still shows the gift image, and only the text falls back to plain.
                    giftId.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv3));
                    SpannableString kewWordSpan = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), "TA打赏你价值50元的“一起坐过山车”", "50元");
                    text.setText(kewWordSpan);
                } catch (Exception e) {
                    text.setText("TA打赏你价值50元的一起坐过山车");
                    e.printStackTrace();
                }
                break;

            case 4:
                try {
                    giftId.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv4));
                    SpannableString kewWordSpan = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), "TA打赏你价值100元的“一起吃饭”", "100元");
                    text.setText(kewWordSpan);
                } catch (Exception e) {
                    text.setText("TA打赏你价值100元的一起吃饭");
                    e.printStackTrace();
                }
                break;

            case 5:
                try {
                    giftId.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv5));
                    SpannableString kewWordSpan = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), "TA打赏你价值300元的“一起放孔明灯”", "300元");
                    text.setText(kewWordSpan);
                } catch (Exception e) {
                    text.setText("TA打赏你价值300元的一起放孔明灯");
                    e.printStackTrace();
                }
                break;

            case 6:
                try {
                    giftId.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv6));
                    SpannableString kewWordSpan = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), "TA打赏你价值520元的“喜欢你”", "520元");
                    text.setText(kewWordSpan);
                } catch (Exception e) {
                    text.setText("TA打赏你价值520元的喜欢你");
                    e.printStackTrace();
                }
                break;

            case 7:
                try {
                    giftId.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv7));
                    SpannableString kewWordSpan = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), "TA打赏你价值999元的“一起露营”", "999元");
                    text.setText(kewWordSpan);
                } catch (Exception e) {
                    text.setText("TA打赏你价值999元的一起露营");
                    e.printStackTrace();
                }
                break;

            case 8:
                try {
                    giftId.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv8));
                    SpannableString kewWordSpan = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), "TA打赏你价值3666元的“树下埋入约定”", "3666元");
                    text.setText(kewWordSpan);
                } catch (Exception e) {
                    text.setText("TA打赏你价值3666元的树下埋入约定");
                    e.printStackTrace();
                }
                break;

            case 9:
                try {
                    giftId.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv9));
                    SpannableString kewWordSpan = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), "TA打赏你价值5888元的“一起去天涯海角”", "5888元");
                    text.setText(kewWordSpan);
                } catch (Exception e) {
                    text.setText("TA打赏你价值5888元的一起去天涯海角");
                    e.printStackTrace();
                }
                break;

            case 10:
                try {
                    giftId.setImageDrawable(UIUtils.getResources().getDrawable(R.mipmap.iv10));
                    SpannableString kewWordSpan = SpanUtils.getKeyWordSpan(UIUtils.getColor(R.color.btn_true), "TA打赏你价值9999元的“一起拍婚纱照”", "9999元");
                    text.setText(kewWordSpan);
                } catch (Exception e) {
                    text.setText("TA打赏你价值9999元的一起拍婚纱照");
                    e.printStackTrace();
                }
                break;
        }
    }
}
