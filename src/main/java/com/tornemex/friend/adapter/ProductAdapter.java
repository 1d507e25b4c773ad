/*
 * Shows recharge products as tiles, with the upper line from getTitle and the price line below it.
 * getTitle is the hook a subclass can override to change the upper line; the rest of the binding
 * is shared.
 */
package com.tornemex.friend.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornemex.friend.R;
import com.tornemex.friend.modle.ProductModel;

import java.util.List;

/**
 * Recharge tiles: the amount in yuan and the price in yuan.
 */
public class ProductAdapter extends BaseAdapter {
    /**
     * Held by reference; a null list gives no tiles.
     */
    private final List<ProductModel> mList;

    public ProductAdapter(List<ProductModel> list) {
        mList = list;
    }

    /**
     * Upper line of a tile.
     */
    protected String getTitle(ProductModel model) {
        // For example, a value of 100 reads "100元".
        return model.value + "元";
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
        }
        // For example, a priceCny of 6.9 is cast to 6 and shown as ￥6, because the cast drops the
        // fraction.
        ProductModel model = mList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_value)).setText(getTitle(model));
        // As LebiAdapter: the price is cut to whole yuan.
        ((TextView) convertView.findViewById(R.id.tv_price)).setText("￥" + (int) model.priceCny);
        return convertView;
    }
}
