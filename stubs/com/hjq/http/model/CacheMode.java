package com.hjq.http.model;

/*
 * Stand-in for EasyHttp's cache mode (the library is not served here). The stand-in keeps no
 * cache, so the mode is only declared.
 */
public enum CacheMode {
    USE_CACHE_AFTER_FAILURE
}
