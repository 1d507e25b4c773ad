/*
 * Product record built on Response. It has an int productId, priceCny as a double, titile and
 * productDesc as text, and int goodsDiscount, value and giftValue; it is also Serializable.
 */
package com.tornemex.friend.modle;

import com.tornemex.friend.base.Response;

import java.io.Serializable;

public class ProductModel extends Response implements Serializable {
    public int productId;
    public double priceCny;
    public String titile;
    public String productDesc;
    public int goodsDiscount;
    public int value;
    public int giftValue;
}
