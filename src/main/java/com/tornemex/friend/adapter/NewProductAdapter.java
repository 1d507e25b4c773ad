package com.tornemex.friend.adapter;

import com.tornemex.friend.modle.ProductModel;

import java.util.List;

/**
 * Recharge tiles of the wallet screen; same tiles as the balance screen's.
 */
public class NewProductAdapter extends ProductAdapter {
    public NewProductAdapter(List<ProductModel> list) {
        super(list);
    }
}
