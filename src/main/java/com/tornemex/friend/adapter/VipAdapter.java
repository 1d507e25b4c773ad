package com.tornemex.friend.adapter;

import com.tornemex.friend.modle.ProductModel;

import java.util.List;

/**
 * Membership tiles: the months bought and the price.
 */
public class VipAdapter extends ProductAdapter {
    public VipAdapter(List<ProductModel> list) {
        super(list);
    }

    @Override
    protected String getTitle(ProductModel model) {
        return model.value + "个月";
    }
}
