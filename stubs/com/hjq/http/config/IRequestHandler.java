package com.hjq.http.config;

/*
 * Stand-in for EasyHttp's reply handler (the library is not served here): turns a reply into the
 * listener's type, or throws to send it to onFail; maps a failure to the exception onFail gets.
 */

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    Object requestSucceed(IRequestApi api, Response response, Type type) throws Exception;

    Exception requestFail(IRequestApi api, Exception e);
}
