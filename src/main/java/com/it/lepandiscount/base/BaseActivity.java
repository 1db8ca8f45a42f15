/*
 * Base of the app's screens. onCreate opens the MMKV store named after the package, sets the
 * subclass's layout and binds ButterKnife. It then sets the status bar icon mode and calls
 * initData and then initListener. That order lets initData find views in the layout and lets
 * initListener attach to the views that initData found. onClick does nothing unless a subclass
 * overrides it.
 */
package com.it.lepandiscount.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.tencent.mmkv.MMKV;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The same store as TokenRefreshIntercept's, so "login_token" is shared.
     */
    protected MMKV mmkv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MyApplication.onCreate calls MMKV.initialize before any activity is created, so the
        // store can be opened here.
        mmkv = MMKV.mmkvWithID(getPackageName());
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        BarUtils.setStatusBarLightMode(this, isShowStatusBarLight());
        initData();
        initListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListener();

    protected boolean isShowStatusBarLight() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }
}
