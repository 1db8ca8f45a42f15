package com.hjq.http.config;

/*
 * Stand-in for EasyHttp's server description (the library is not served here).
 */

import com.hjq.http.model.BodyType;
import com.hjq.http.model.CacheMode;

public interface IRequestServer {

    String getHost();

    BodyType getType();

    CacheMode getMode();
}
