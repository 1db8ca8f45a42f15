/*
 * Request for the guessed-like goods endpoint, paged with current and tagged with device fields.
 * Each setter stores its value and returns this, so a request can be built in one chained
 * expression before it is sent.
 */
package com.it.lepandiscount.module.shopping.api;

import com.hjq.http.config.IRequestApi;

/**
 * 猜你喜欢，按设备标识分页
 */
public final class LikeGoodsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/goods/like";
    }

    /**
     * Page index; it stays 0 if setCurrent is never called.
     */
    private int current;
    private String deviceValue;
    private String deviceEncrypt;
    private String deviceType;

    public LikeGoodsApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public LikeGoodsApi setDeviceValue(String deviceValue) {
        this.deviceValue = deviceValue;
        return this;
    }

    public LikeGoodsApi setDeviceEncrypt(String deviceEncrypt) {
        this.deviceEncrypt = deviceEncrypt;
        return this;
    }

    public LikeGoodsApi setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }
}
