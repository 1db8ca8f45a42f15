package com.it.lepandiscount.net;

import com.hjq.http.config.IRequestServer;
import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

public class RequestServer implements IRequestServer {

    @Override
    public BodyType getType() {
        return BodyType.JSON;
    }

    @Override
    public CacheMode getMode() {
        return CacheMode.USE_CACHE_AFTER_FAILURE;
    }

    @Override
    public String getHost() {
        // HttpConfig.API_URL, so that refresh requests reach the same server as ordinary requests.
        return HttpConfig.API_URL;
    }

}
