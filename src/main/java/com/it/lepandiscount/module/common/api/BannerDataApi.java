/*
 * Request for /banner/list. EasyHttp sends the object's fields as request parameters, so the value
 * given to setType goes with it. Each returned item is a BannerData holding an image and a link
 * url.
 */
package com.it.lepandiscount.module.common.api;

import com.hjq.http.config.IRequestApi;

/**
 * 广告位数据，type区分广告位
 */
public final class BannerDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/banner/list";
    }

    private int type;

    public BannerDataApi setType(int type) {
        this.type = type;
        return this;
    }

    public static final class BannerData {

        private String img;
        private String url;

        public String getImg() {
            return img;
        }

        public String getUrl() {
            return url;
        }
    }
}
