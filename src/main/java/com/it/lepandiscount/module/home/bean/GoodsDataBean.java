/*
 * Goods record taken from the goods list response and passed between screens as a Parcelable. The
 * Parcel constructor reads the seven strings in the same order that writeToParcel writes them.
 * CREATOR is the factory Android uses to rebuild the object, for example from
 * GoodsDetailsActivity's data extra.
 */
package com.it.lepandiscount.module.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品，价格均为字符串
 */
public class GoodsDataBean implements Parcelable {

    private String id;
    private String pictUrl;
    private String title;
    private String zkFinalPrice;
    private String lwzkPrice;
    private String rebateMoney;
    private String couponAmount;

    /**
     * The order must mirror writeToParcel. If a read here were skipped, for example pictUrl, then
     * title would receive the picture url and every later field would shift by one.
     */
    protected GoodsDataBean(Parcel in) {
        id = in.readString();
        pictUrl = in.readString();
        title = in.readString();
        zkFinalPrice = in.readString();
        lwzkPrice = in.readString();
        rebateMoney = in.readString();
        couponAmount = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(pictUrl);
        dest.writeString(title);
        dest.writeString(zkFinalPrice);
        dest.writeString(lwzkPrice);
        dest.writeString(rebateMoney);
        dest.writeString(couponAmount);
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<GoodsDataBean> CREATOR = new Creator<GoodsDataBean>() {
        @Override
        public GoodsDataBean createFromParcel(Parcel in) {
            return new GoodsDataBean(in);
        }

        @Override
        public GoodsDataBean[] newArray(int size) {
            return new GoodsDataBean[size];
        }
    };

    public String getPictUrl() {
        return pictUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getZkFinalPrice() {
        return zkFinalPrice;
    }

    public String getLwzkPrice() {
        return lwzkPrice;
    }

    public String getRebateMoney() {
        return rebateMoney;
    }

    public String getCouponAmount() {
        return couponAmount;
    }
}
