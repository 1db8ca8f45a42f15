/*
 * Reads each response body as text and converts it to the requested type with the shared Gson
 * instance. Replies whose type is not HttpData are returned without any code check. Failures go
 * through requestFail unchanged.
 */
package com.it.lepandiscount.net;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.it.lepandiscount.net.bean.HttpData;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Parses each reply; one whose HttpData is not a success goes to onFail with the server's message.
 */
public class RequestHandler implements IRequestHandler {

    @Override
    public Object requestSucceed(IRequestApi api, Response response, Type type) throws Exception {
        // An OkHttp body can be read only once, so it is consumed here. Malformed JSON makes
        // fromJson throw, and that becomes a failed request.
        Object result = GsonFactory.getSingletonGson().fromJson(response.body().string(), type);
        // A code other than 200, for example 1001 for an expired token, is thrown as an
        // IllegalStateException carrying the server's message.
        if (result instanceof HttpData && !((HttpData<?>) result).isRequestSucceed()) {
            throw new IllegalStateException(((HttpData<?>) result).getMessage());
        }
        return result;
    }

    @Override
    public Exception requestFail(IRequestApi api, Exception e) {
        // Returns every failure as it came, including the IllegalStateException thrown above.
        return e;
    }
}
