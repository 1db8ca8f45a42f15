package com.hjq.http;

/*
 * Stand-in for the EasyHttp library, which no registry here serves. It keeps only what the app
 * calls: EasyHttp.get/post(owner).api(api).request(listener). It does real HTTP through OkHttp:
 * the URL is the server host plus api.getApi(); GET sends the api object's fields as query
 * parameters, POST sends them as a JSON body. The configured IRequestHandler turns the reply into
 * the listener's generic type. Callbacks run on the main thread and stop once the owner is destroyed.
 */

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class EasyHttp {

    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static HttpRequest get(LifecycleOwner owner) {
        return new HttpRequest(owner, false);
    }

    public static HttpRequest post(LifecycleOwner owner) {
        return new HttpRequest(owner, true);
    }

    public static final class HttpRequest {
        private final LifecycleOwner owner;
        private final boolean post;
        private IRequestApi api;

        private HttpRequest(LifecycleOwner owner, boolean post) {
            this.owner = owner;
            this.post = post;
        }

        public HttpRequest api(IRequestApi api) {
            this.api = api;
            return this;
        }

        public <T> void request(OnHttpListener<T> listener) {
            EasyConfig config = EasyConfig.getInstance();
            JsonObject params = GsonFactory.getSingletonGson().toJsonTree(api).getAsJsonObject();
            HttpUrl.Builder url = HttpUrl.get(config.server.getHost() + api.getApi()).newBuilder();
            Request.Builder builder = new Request.Builder();
            if (post) {
                builder.post(RequestBody.create(JSON, params.toString()));
            } else {
                for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
                    url.addQueryParameter(entry.getKey(), entry.getValue().getAsString());
                }
            }
            Type type = ((ParameterizedType) listener.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
            Call call = config.client.newCall(builder.url(url.build()).build());
            listener.onStart(call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    deliver(call, listener, null, config.handler.requestFail(api, e));
                }

                @SuppressWarnings("unchecked")
                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        deliver(call, listener, (T) config.handler.requestSucceed(api, response, type), null);
                    } catch (Exception e) {
                        deliver(call, listener, null, config.handler.requestFail(api, e));
                    } finally {
                        response.close();
                    }
                }
            });
        }

        private <T> void deliver(Call call, OnHttpListener<T> listener, T result, Exception error) {
            MAIN.post(() -> {
                if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                    return;
                }
                if (error == null) {
                    listener.onSucceed(result);
                } else {
                    listener.onFail(error);
                }
                listener.onEnd(call);
            });
        }
    }
}
