/*
 * Generic web screen. It loads the url extra in a WebView with JavaScript enabled and copies each
 * title the page reports into the title bar. The plain WebViewClient keeps link navigation inside
 * this WebView. The screen asks for a light status bar, and the back control finishes it.
 */
package com.it.lepandiscount.module.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseActivity;

/**
 * Loads the URL it is started with in a WebView, with a back control.
 */
public class NormalBrowserActivity extends BaseActivity {

    /**
     * Accepts any Activity, unlike BrowserActivity's starter, which needs a BaseActivity.
     */
    public static void startNormalBrowserActivity(Activity activity, String url) {
        activity.startActivity(new Intent(activity, NormalBrowserActivity.class).putExtra("url", url));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initData() {
        TextView tv_title = findViewById(R.id.tv_title);
        WebView web_view = findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient());
        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Fires for each page that reports a title, including links followed inside the
                // view, so the bar follows navigation.
                tv_title.setText(title);
            }
        });
        web_view.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected boolean isShowStatusBarLight() {
        return true;
    }
}
