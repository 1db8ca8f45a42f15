package com.hjq.http;

/*
 * Stand-in for EasyHttp's configuration (the library is not served here): the app hands in its
 * OkHttpClient, its server and its reply handler once, and EasyHttp reads them for every request.
 */

import com.hjq.http.config.IRequestHandler;
import com.hjq.http.config.IRequestServer;

import okhttp3.OkHttpClient;

public final class EasyConfig {

    private static EasyConfig sConfig;

    final OkHttpClient client;
    IRequestServer server;
    IRequestHandler handler;

    private EasyConfig(OkHttpClient client) {
        this.client = client;
    }

    public static EasyConfig with(OkHttpClient client) {
        return new EasyConfig(client);
    }

    static EasyConfig getInstance() {
        return sConfig;
    }

    public EasyConfig setServer(IRequestServer server) {
        this.server = server;
        return this;
    }

    public EasyConfig setHandler(IRequestHandler handler) {
        this.handler = handler;
        return this;
    }

    public void into() {
        sConfig = this;
    }
}
