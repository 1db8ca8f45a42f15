/*
 * Checks each HTTP response for an expired-token reply and, when it finds one, gets new tokens
 * from the login token endpoint and repeats the request with the new access token. New login data
 * is kept both in the application object and in MMKV under login_token, and refreshToken reads
 * MMKV back when the application holds none. refreshToken is synchronized, so requests that expire
 * together refresh one at a time. A refresh less than three seconds old makes later calls return
 * true at once. Reading the body consumes it, so each path that reads it and doesn't retry returns
 * a response rebuilt from the read text.
 */
package com.it.lepandiscount.net.intercept;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.hjq.gson.factory.GsonFactory;
import com.it.lepandiscount.base.MyApplication;
import com.it.lepandiscount.module.common.api.LoginDataApi;
import com.it.lepandiscount.net.HttpConfig;
import com.it.lepandiscount.net.bean.HttpData;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * token过期时刷新token的拦截器
 */
public class TokenRefreshIntercept implements Interceptor {
    /**
     * Store named after the package; it holds the login data as JSON under login_token.
     */
    private MMKV mmkv = MMKV.mmkvWithID(MyApplication.getInstance().getPackageName());
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request()); //原始的请求结果
        //必须用原始的response.newBuilder().body(body).build()替换，就是用原始的，不然数据重复消费会报错
        try {
            ResponseBody body = response.newBuilder().build().body();//复制一份返回值
            if (body != null) {
                MediaType mediaType = body.contentType();
                // A body without a content type falls through to the end and the original response
                // is returned unread.
                if (mediaType != null) {
                    // This reads and consumes the whole stream; the text is reused for parsing and
                    // for the body handed on.
                    String respResult = body.string();
                    Gson gson = GsonFactory.getSingletonGson();
                    HttpData<Object> httpData = null;
                    try {
                        httpData = gson.fromJson(respResult, new TypeToken<HttpData<Object>>() {}.getType());
                    } catch (JsonParseException e) {
                        // Not JSON, such as an error page: passed on below as it came.
                    }
                    // httpData stays null for text Gson can't parse, so such replies take the else
                    // branch with their text unchanged.
                    if (httpData != null && httpData.isTokenOutTime()) { //登录失败 TOKEN失效 isTokenOutTime()
                        Log.e("TokenRefresh","token timeout refresh");
                        boolean result = refreshToken();
                        if (result){ //刷新token成功
                            // The retry reuses the original request with X-ACCESS-TOKEN replaced
                            // by the token refreshToken just stored. Its response is returned as
                            // it comes, without another expiry check.
                            return chain.proceed(chain.request().newBuilder().header("X-ACCESS-TOKEN",
                                    MyApplication.getInstance().getLoginBackData().getAccessToken()).build());
                        } else { //刷新token失败
                            //刷新失败时把返回内容中code的1001改为1000后返回
                            respResult = respResult.replaceFirst("\"code\"\\s*:\\s*1001", "\"code\":1000");
                            // The edit above allows spaces around the colon and changes only the
                            // first match. The new body keeps the original media type, since the
                            // old stream is spent.
                            body = ResponseBody.create(mediaType, respResult);
                            return response.newBuilder().body(body).build();
                        }
                    } else { //不是token问题
                        // The read text is wrapped in a fresh body with the same media type,
                        // because the original stream can't be read twice.
                        body = ResponseBody.create(mediaType, respResult);
                        return response.newBuilder().body(body).build();
                    }
                }
            }
        } catch (IOException e) {
            // Failures while reading or retrying are logged and rethrown, so the caller still gets
            // the network error.
            e.printStackTrace();
            //网络异常
            throw e;
        }
        return response;
    }
    /**
     * 刷新token
     *
     * @return 是否刷新成功
     */
    private synchronized boolean refreshToken() {
        String backJsonStr;
        LoginDataApi.LoginBackData loginData = MyApplication.getInstance().getLoginBackData();
        if (loginData == null) {
            // With no login data in the application, the saved JSON is parsed instead, and the
            // three-second check below is skipped.
            backJsonStr = mmkv.getString("login_token","");
            loginData = GsonFactory.getSingletonGson().fromJson(backJsonStr, LoginDataApi.LoginBackData.class);
        } else {
            // Example: with a refresh at time t, a call at t+2000 ms returns true and the caller
            // retries with the current token. A call at t+3000 ms or later sends a new refresh
            // request.
            if (System.currentTimeMillis() - loginData.getLastRefreshTime() < 3 * 1000) {
                Log.e("TokenRefresh","refresh 刚刷新");
                return true;
            }
        }
        //没有保存的登录数据时无法刷新
        if (loginData == null) {
            return false;
        }
        //创建okHttpClient对象
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build();
        //获取这个json的格式，这里是设置为JSON_RequestBody
        MediaType JSON_REQUEST_BODY = MediaType.parse("application/json;charset=utf-8");
        //参数，这里是创建这个JSONObject
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only logged, and the request is sent with whatever fields were put.
        try {
            jsonObject.put("refreshToken",loginData.getRefreshToken());
            Log.e("TokenRefresh","refresh token========");
            jsonObject.put("client",1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //解析RequestBody，并且得到requestBody
        RequestBody requestBody = RequestBody.create(JSON_REQUEST_BODY, String.valueOf(jsonObject));
        //创建请求并且设置请求地址和参数
        Request request = new Request.Builder().url(HttpConfig.API_URL + "/user/login/token").post(requestBody).build();
        //创建Call对象，通过okHttpClient
        Call call = mOkHttpClient.newCall(request);
        //获取Call的响应
        try {
            Response response = call.execute();
            String result = response.body().string();
            Gson gson = GsonFactory.getSingletonGson();
            HttpData<LoginDataApi.LoginBackData> refreshTokenBack = gson.fromJson(result, new TypeToken<HttpData<LoginDataApi.LoginBackData>>() {}.getType());
            Log.e("TokenRefresh","refresh======" + refreshTokenBack.isRequestSucceed());
            // Only a successful reply updates the stored data. A failed reply or an IOException
            // returns false, and intercept then hands back the edited original response.
            if (refreshTokenBack.isRequestSucceed()) {
                //更新Token
                MyApplication.getInstance().setLoginBackData(refreshTokenBack.getData());
                mmkv.putString("login_token",GsonFactory.getSingletonGson().toJson(refreshTokenBack.getData()));
                // The stamp is set on the new in-memory object after the JSON was saved, so the
                // saved copy doesn't carry it.
                MyApplication.getInstance().getLoginBackData().setLastRefreshTime(System.currentTimeMillis());
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
