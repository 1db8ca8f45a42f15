/*
 * Mine tab: shows the profile, membership label, wallet figures, two ad images and a list of order
 * types, and routes taps to browser pages, login or settings. loadUserData is the one reload path,
 * called from initData, onResume, on being shown again and on pull-to-refresh. It switches between
 * the logged-in and guest layouts using MyApplication's login data and fires the ad and order-type
 * requests. Only when logged in does it chain the profile request into the wallet request, and the
 * last request in that chain, or whichever of the two fails, closes the refresh spinner.
 */
package com.it.lepandiscount.module.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseActivity;
import com.it.lepandiscount.base.BaseFragment;
import com.it.lepandiscount.base.MyApplication;
import com.it.lepandiscount.module.common.activity.BrowserActivity;
import com.it.lepandiscount.module.common.activity.LoginActivity;
import com.it.lepandiscount.module.common.api.BannerDataApi;
import com.it.lepandiscount.module.common.bean.FragmentDataBean;
import com.it.lepandiscount.module.mine.activity.SettingActivity;
import com.it.lepandiscount.module.mine.adapter.OrderTypeAdapter;
import com.it.lepandiscount.module.mine.api.OrderConfigApi;
import com.it.lepandiscount.module.mine.api.UserDataApi;
import com.it.lepandiscount.module.mine.api.WalletDataApi;
import com.it.lepandiscount.module.mine.bean.OrderTypeDataBean;
import com.it.lepandiscount.net.HttpConfig;
import com.it.lepandiscount.net.bean.HttpData;
import com.it.lepandiscount.utils.XToastUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class MineFragment extends BaseFragment {
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;
    @BindView(R.id.iv_head_icon)
    ImageView iv_head_icon;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_vip_label)
    TextView tv_vip_label;
    @BindView(R.id.rl_open_vip_label)
    RelativeLayout rl_open_vip_label;
    @BindView(R.id.ll_user_data)
    LinearLayout ll_user_data;
    @BindView(R.id.tv_click_login)
    TextView tv_click_login;

    @BindView(R.id.iv_ad_right_top)
    ImageView iv_ad_right_top;

    @BindView(R.id.tv_show_can_get)
    TextView tv_show_can_get;
    @BindView(R.id.tv_show_wait_in)
    TextView tv_show_wait_in;
    @BindView(R.id.tv_show_total_save)
    TextView tv_show_total_save;

    @BindView(R.id.iv_middle_ad)
    ImageView iv_middle_ad;

    @BindView(R.id.rlv_order_list)
    RecyclerView rlv_order_list;

    @BindView(R.id.ll_tixian_setting)
    LinearLayout ll_tixian_setting;
    @BindView(R.id.ll_service_setting)
    LinearLayout ll_service_setting;
    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;

    @BindView(R.id.ll_order_list)
    LinearLayout ll_order_list;
    @BindView(R.id.ll_func_list)
    LinearLayout ll_func_list;

    @BindView(R.id.ll_can_get)
    LinearLayout ll_can_get;
    @BindView(R.id.ll_wait_in)
    LinearLayout ll_wait_in;
    @BindView(R.id.ll_total_save)
    LinearLayout ll_total_save;

    /**
     * Created in initData. initListener registers its click callback, so it relies on the adapter
     * already existing.
     */
    private OrderTypeAdapter orderTypeAdapter;

    public static MineFragment init() {
        return new MineFragment();
    }

    @Override
    protected void initData() {
        orderTypeAdapter = new OrderTypeAdapter(getActivity());
        rlv_order_list.setAdapter(orderTypeAdapter);

        // Classic pull-down header with a start inset of 10 set on the refresh layout.
        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        srl_refresh.setRefreshHeader(classicsHeader);
        srl_refresh.setHeaderInsetStart(10);

        // Also set in onHiddenChanged, because showing the fragment again after a hide does not
        // rerun initData.
        BarUtils.setStatusBarLightMode(getActivity(), true);

        loadUserData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Reacts only to becoming visible, so a hidden tab starts no requests.
        if (!hidden) {
            BarUtils.setStatusBarLightMode(getActivity(), true);
            loadUserData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so that returning from login, settings or a browser page shows
        // the current login state and data.
        loadUserData();
    }

    private void loadUserData() {
        // Login state here means only that MyApplication holds login data; SettingActivity's
        // logout sets it back to null.
        boolean isLogin = MyApplication.getInstance().getLoginBackData() != null;
        updateLoginStatus(isLogin);

        // Ad and order-type requests run for guests too. Only the profile and wallet requests need
        // a login.
        loadTopRightAdData();
        loadMiddleAdData();      // 加载中间广告数据

        loadOrderListConfigFromNet();

        // Guests skip the profile chain. No refresh is left hanging, because updateLoginStatus has
        // already disabled pull-to-refresh for them.
        if (isLogin)
            loadUserDataFromNet();
    }

    /**
     * Banner type 11 feeds the middle ad, and only the first item is used. Its image is loaded
     * with Glide and its link is stored as the view's tag for onClick. A null or empty list hides
     * the view, while a failed request leaves it as it was.
     */
    private void loadMiddleAdData() {
        EasyHttp.get(this)
                .api(new BannerDataApi().setType(11))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            iv_middle_ad.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(result.getData().get(0).getImg()).into(iv_middle_ad);
                            iv_middle_ad.setTag(result.getData().get(0).getUrl());
                        } else {
                            iv_middle_ad.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Works like the middle ad but with banner type 10. An empty result leaves the view visible
     * with whatever it showed before.
     */
    private void loadTopRightAdData() {
        EasyHttp.get(this)
                .api(new BannerDataApi().setType(10))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            Glide.with(getActivity()).load(result.getData().get(0).getImg()).into(iv_ad_right_top);
                            iv_ad_right_top.setTag(result.getData().get(0).getUrl());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });

    }

    /**
     * Pull-to-refresh is enabled only when logged in, because only the logged-in chain ever calls
     * finishRefresh to stop the spinner.
     */
    private void updateLoginStatus(boolean login) {
        if (login) {
            srl_refresh.setEnableRefresh(true);
            ll_user_data.setVisibility(View.VISIBLE);
            tv_click_login.setVisibility(View.GONE);
        } else {
            srl_refresh.setEnableRefresh(false);
            ll_user_data.setVisibility(View.GONE);
            tv_click_login.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListener() {
        rl_open_vip_label.setOnClickListener(this);
        ll_tixian_setting.setOnClickListener(this);
        ll_service_setting.setOnClickListener(this);
        ll_setting.setOnClickListener(this);

        ll_can_get.setOnClickListener(this);
        ll_wait_in.setOnClickListener(this);
        ll_total_save.setOnClickListener(this);

        iv_ad_right_top.setOnClickListener(this);
        iv_middle_ad.setOnClickListener(this);

        tv_click_login.setOnClickListener(this);

        // Order-type taps open the bean's link in the in-app browser. getActivity is cast to
        // BaseActivity, so the host activity must be one.
        orderTypeAdapter.setOnOrderTypeClickListener(bean -> {
            BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), bean.getLink());
        });

        // A pull reruns the whole load. The spinner is then closed by loadWalletDataFromNet or by
        // either failure handler in the chain.
        srl_refresh.setOnRefreshListener(refreshLayout -> loadUserData());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_click_login:
                LoginActivity.startLoginActivity((BaseActivity) getActivity());
                break;
            case R.id.iv_ad_right_top:
            // An ad tap does nothing until a load has succeeded and set the tag. The tag is then
            // cast to String for the browser.
            case R.id.iv_middle_ad:
                // the ad views carry their target URL as tag
                Object url = v.getTag();
                if (url != null)
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), (String) url);
                break;
            // All three wallet figures open the same wallet page.
            case R.id.ll_can_get:
            case R.id.ll_wait_in:
            case R.id.ll_total_save:
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), HttpConfig.WALLET_URL);
                break;
            case R.id.ll_service_setting:
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), HttpConfig.CUSTOMER_SERVICE_URL);
                break;
            case R.id.ll_setting:
                SettingActivity.startSettingActivity((BaseActivity) getActivity());
                break;

            case R.id.ll_tixian_setting:
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), HttpConfig.WITHDRAWAL_SETTINGS_URL);
                break;
            case R.id.rl_open_vip_label:
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), HttpConfig.OPEN_VIP_URL);
                break;
        }
    }

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        return new FragmentDataBean(3, "我的", R.drawable.mine_selector);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }


    /**
     * Stores the profile in MyApplication before updating the views. Only on success does it chain
     * the wallet request, so wallet figures are fetched after the profile. On failure the wallet
     * is skipped and any running refresh is closed as failed.
     */
    private void loadUserDataFromNet() {
        EasyHttp.get(this)
                .api(new UserDataApi())
                .request(new OnHttpListener<HttpData<UserDataApi.UserData>>() {
                    @Override
                    public void onSucceed(HttpData<UserDataApi.UserData> result) {
                        MyApplication.getInstance().setUserData(result.getData());
                        // The demo head icon is shown both while the avatar loads and when it
                        // fails.
                        Glide.with(getActivity())
                                .load(result.getData().getAvatar())
                                .placeholder(R.drawable.head_icon_demo)
                                .error(R.drawable.head_icon_demo)
                                .into(iv_head_icon);

                        tv_username.setText(result.getData().getNickname());
                        // A VIP user gets the member label and the open-VIP entry is hidden.
                        // Anyone else gets the ordinary label and sees the entry.
                        if (result.getData().isVip()) {
                            tv_vip_label.setText("优省会员");
                            rl_open_vip_label.setVisibility(View.GONE);
                        } else {
                            tv_vip_label.setText("普通用户");
                            rl_open_vip_label.setVisibility(View.VISIBLE);
                        }

                        // 再加载钱包数据
                        loadWalletDataFromNet();
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                        if (srl_refresh.isRefreshing()) {
                            srl_refresh.finishRefresh(false);
                        }
                    }
                });
    }

    /**
     * Last step of the logged-in chain, so it closes a running refresh: with true on success and
     * false on failure. The isRefreshing check lets the same code serve loads started by resume or
     * show, when no spinner is running.
     */
    private void loadWalletDataFromNet() {
        EasyHttp.get(this)
                .api(new WalletDataApi())
                .request(new OnHttpListener<HttpData<WalletDataApi.WalletData>>() {
                    @Override
                    public void onSucceed(HttpData<WalletDataApi.WalletData> result) {
                        // A null data body leaves the previous figures on screen but still closes
                        // the refresh below.
                        if (result.getData() != null) {
                            tv_show_can_get.setText(result.getData().getMoney());
                            tv_show_wait_in.setText(result.getData().getWaitMoney());
                            tv_show_total_save.setText(result.getData().getTotalMoney());
                        }

                        if (srl_refresh.isRefreshing()) {
                            srl_refresh.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                        if (srl_refresh.isRefreshing()) {
                            srl_refresh.finishRefresh(false);
                        }
                    }
                });
    }


    /**
     * Passes the returned list straight to the adapter, whether or not it is null. A failure only
     * shows a toast and keeps the current list.
     */
    private void loadOrderListConfigFromNet() {
        EasyHttp.get(this)
                .api(new OrderConfigApi())
                .request(new OnHttpListener<HttpData<List<OrderTypeDataBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<OrderTypeDataBean>> result) {
                        orderTypeAdapter.setOrderTypeDataBeans(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }
}
