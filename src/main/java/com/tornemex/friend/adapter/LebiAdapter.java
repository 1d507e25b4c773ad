/*
 * Lists purchasable products in item_lebi rows, showing the amount with 乐币 and the price, and
 * passes the tapped product's id to an OnPayClickListener set by the host.
 */
package com.tornemex.friend.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tornemex.friend.R;
import com.tornemex.friend.modle.ProductModel;

import java.util.List;

public class LebiAdapter extends BaseQuickAdapter<ProductModel, BaseViewHolder> {


    public LebiAdapter(List<ProductModel> list) {
        super(R.layout.item_lebi, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductModel item) {

        // The cast drops any fraction, so a priceCny of 6.99 shows as ￥6.
        int p = (int) item.priceCny;
        helper.setText(R.id.tv_title, item.value + "乐币")
                .setText(R.id.tv_money, "￥" + String.valueOf(p));

        // Only the price view is clickable, and with no listener set a tap does nothing.
        helper.getView(R.id.tv_money).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPayClick(item.productId);
                }
            }
        });
    }

    private OnPayClickListener listener;

    public void setOnPayClickListener(OnPayClickListener listener) {
        this.listener = listener;
    }

    public interface OnPayClickListener {
        void onPayClick(int productId);
    }


}
