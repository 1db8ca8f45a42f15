package com.hjq.http.config;

/*
 * Stand-in for EasyHttp's request description (the library is not served here): the path of the
 * request; the implementing object's fields are its parameters.
 */
public interface IRequestApi {

    String getApi();
}
