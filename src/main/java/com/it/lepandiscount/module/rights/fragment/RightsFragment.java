/*
 * A tab screen that shows ads, a two-pane rights menu and a category pager, and refreshes them
 * when the user pulls down. initData builds the lists and starts four independent requests. When
 * the menu request ends, whether it succeeded or failed, it triggers the category request. The
 * category request rebuilds the tabbed pager and is the step that finishes the pull-to-refresh.
 * The two adapters and the categoryFragment list are shared between the request callbacks, the
 * listeners and the inner pager adapter. initListener uses the adapters that initData creates, so
 * it must run after initData.
 */
package com.it.lepandiscount.module.rights.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseActivity;
import com.it.lepandiscount.base.BaseFragment;
import com.it.lepandiscount.module.common.activity.BrowserActivity;
import com.it.lepandiscount.module.common.api.BannerDataApi;
import com.it.lepandiscount.module.common.api.CategoryDataApi;
import com.it.lepandiscount.module.common.bean.FragmentDataBean;
import com.it.lepandiscount.module.home.fragment.HomeCategoryFragment;
import com.it.lepandiscount.module.rights.adapter.LeftMenuAdapter;
import com.it.lepandiscount.module.rights.adapter.RightMenuChildAdapter;
import com.it.lepandiscount.module.rights.api.GetRightsGoodsApi;
import com.it.lepandiscount.module.rights.bean.LeftMenuDataBean;
import com.it.lepandiscount.net.HttpConfig;
import com.it.lepandiscount.net.bean.HttpData;
import com.it.lepandiscount.utils.XToastUtils;
import com.it.lepandiscount.widget.dialog.CommonAdDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.xuexiang.xui.utils.DensityUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class RightsFragment extends BaseFragment {

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;

    @BindView(R.id.iv_top_right_ad)
    ImageView iv_top_right_ad;

    @BindView(R.id.banner_head_ad)
    Banner banner_head_ad;

    @BindView(R.id.rlv_left_menu)
    RecyclerView rlv_left_menu;

    @BindView(R.id.rlv_rigth_menu)
    RecyclerView rlv_rigth_menu;

    @BindView(R.id.ll_qycp)
    LinearLayout ll_qycp;

    @BindView(R.id.tab_qy)
    TabLayout tab_qy;

    @BindView(R.id.vp_qy)
    ViewPager vp_qy;
    /**
     * Page fragments read by RecItemFragAdapter; a new list replaces this one on every non-empty
     * category load.
     */
    public List<Fragment> categoryFragment;


    private LeftMenuAdapter leftMenuAdapter;

    private RightMenuChildAdapter rightMenuAdapter;

    public static RightsFragment init() {
        return new RightsFragment();
    }

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        // Tab data handed to the base class: a number, the tab title and a selector icon.
        return new FragmentDataBean(1, "特权", R.drawable.rights_selector);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // initData does not run again when a hidden fragment is shown, so the light status bar is
        // reapplied here.
        if (!hidden) {
            BarUtils.setStatusBarLightMode(getActivity(), true);
        }

    }

    @Override
    protected void initData() {
        BarUtils.setStatusBarLightMode(getActivity(), true);
        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        srl_refresh.setRefreshHeader(classicsHeader);

        rlv_left_menu.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        leftMenuAdapter = new LeftMenuAdapter(getActivity());
        rlv_left_menu.setAdapter(leftMenuAdapter);

        // The right pane is a grid with four columns.
        rlv_rigth_menu.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rightMenuAdapter = new RightMenuChildAdapter(getActivity());
        rlv_rigth_menu.setAdapter(rightMenuAdapter);

        // These requests run independently and may finish in any order. Only the
        // menu-then-category chain has a fixed order.
        loadAdDialog();
        loadTopRightAd();
        loadTopAd();
        loadDataFromNet();
    }

    private void loadTopRightAd() {

        EasyHttp.get(this)
                .api(new BannerDataApi().setType(6))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {

                        // Only the first entry is used. Its URL is stored as the view's tag so
                        // onClick can open it later.
                        if (result.getData() != null && result.getData().size() > 0) {
                            Glide.with(getActivity())
                                    .load(result.getData().get(0).getImg())
                                    .into(iv_top_right_ad);

                            iv_top_right_ad.setTag(result.getData().get(0).getUrl());
                        }
                    }

                    // Failures are ignored, and the image keeps whatever it showed before.
                    @Override
                    public void onFail(Exception e) {

                    }
                });

    }

    private void loadAdDialog() {

        EasyHttp.get(this)
                .api(new BannerDataApi().setType(9))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {

                        if (result.getData() != null && result.getData().size() > 0) {
                            // The response list is passed on and then emptied one entry at a time.
                            showAdDialog(result.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Shows the ads one after another. Each dismissal removes the first entry and calls this
     * method again. Example: with 3 ads, the first dismissal leaves 2 and shows the new first ad,
     * and the third dismissal leaves 0 and ends the chain.
     */
    private void showAdDialog(List<BannerDataApi.BannerData> adDataList) {

        if (adDataList.size() > 0) {

            BannerDataApi.BannerData itemData = adDataList.get(0);


            CommonAdDialog adDialog = CommonAdDialog.init(itemData.getImg());
            adDialog.setOnDialogClickListener(new CommonAdDialog.OnDialogClickListener() {
                @Override
                public void onDismissClick(CommonAdDialog dialog) {

                    // The entry is removed before the recursive call, so that call sees the next
                    // ad.
                    adDataList.remove(0);
                    dialog.dismiss();
                    showAdDialog(adDataList);
                }

                @Override
                public void onPointClick(CommonAdDialog dialog) {

                    // Opening the link leaves the dialog on screen.
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), itemData.getUrl());
                }
            });
            adDialog.show(getActivity().getSupportFragmentManager(), "");


        }

    }

    private void loadTopAd() {

        EasyHttp.get(this)
                .api(new BannerDataApi().setType(7))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {

                        if (result.getData() != null && result.getData().size() > 0) {

                            // A fresh adapter is set on every successful load, including each
                            // refresh.
                            banner_head_ad.setAdapter(new BannerImageAdapter<BannerDataApi.BannerData>(result.getData()) {
                                @Override
                                public void onBindView(BannerImageHolder holder, BannerDataApi.BannerData data, int position, int size) {
                                    //图片加载自己实现
                                    Glide.with(getActivity())
                                            .load(data.getImg())
                                            .into(holder.imageView);

                                    // The listener is set on every bind because image holders are
                                    // reused for different entries.
                                    holder.imageView.setOnClickListener(v -> BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), data.getUrl()));
                                }
                            })
                                    .setIntercept(false)
                                    .setBannerRound(DensityUtils.dp2px(6.67f))
                                    .setIndicator(new CircleIndicator(getActivity()))
                                    .setIndicatorSelectedColor(Color.parseColor("#F77112"))
                                    .setIndicatorNormalColor(Color.parseColor("#FFFFFF"))
                                    .addBannerLifecycleObserver(RightsFragment.this);
                        }

                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    private void loadDataFromNet() {

        loadRightsMenusFromNet();
    }

    private void loadRightsMenusFromNet() {

        EasyHttp.get(this)
                .api(new GetRightsGoodsApi())
                .request(new OnHttpListener<HttpData<List<LeftMenuDataBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<LeftMenuDataBean>> result) {

                        // The data is passed even when it is null; the left adapter then shows
                        // zero rows.
                        leftMenuAdapter.setLeftMenuDataBeans(result.getData());
                        if (result.getData() != null && result.getData().size() > 0) {
                            // The right pane shows the goods of the first menu entry.
                            rightMenuAdapter.setRightMenuDataBeans(result.getData().get(0).getGoodsLists());
                        }

                    }

                    @Override
                    public void onFail(Exception e) {

                        XToastUtils.toast(e.getMessage());
                    }

                    // onEnd runs after either outcome, so the categories load, and a pending
                    // refresh finishes, even when the menu request fails.
                    @Override
                    public void onEnd(Call call) {
                        loadCategoryDataFromNet();
                    }
                });
    }


    private void loadCategoryDataFromNet() {
        EasyHttp.get(this)
                .api(new CategoryDataApi().setType(1))
                .request(new OnHttpListener<HttpData<List<CategoryDataApi.CategoryDataBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<CategoryDataApi.CategoryDataBean>> result) {
                        loadCategoryView(result.getData());

                        // Checked so the first load, which was not started by a pull, does not
                        // touch the refresh state.
                        if (srl_refresh.isRefreshing()){
                            srl_refresh.finishRefresh(true);
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());

                        if (srl_refresh.isRefreshing()){
                            srl_refresh.finishRefresh(false);
                        }
                    }
                });
    }

    /**
     * Rebuilds the category pager and its tabs from the data. A null or empty list hides the whole
     * section instead.
     */
    public final void loadCategoryView(List<CategoryDataApi.CategoryDataBean> data) {


        if (data == null || data.size() == 0) {
            ll_qycp.setVisibility(View.GONE);
            return;
        }else {
            ll_qycp.setVisibility(View.VISIBLE);
        }

        // One page fragment is created for each category, in the order the categories arrive.
        categoryFragment = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            HomeCategoryFragment homeCategoryFragment = HomeCategoryFragment.init(data.get(i).getVajraLists());
            categoryFragment.add(homeCategoryFragment);
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        vp_qy.setAdapter(new RecItemFragAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT));
        // Removes the styling listener added by a previous load, so listeners do not pile up
        // across refreshes.
        tab_qy.clearOnTabSelectedListeners();
        tab_qy.setupWithViewPager(vp_qy);


        // setupWithViewPager creates one tab per page, so the tab count equals data.size() and
        // data.get(i) stays in range. Example: 3 categories give 3 pages and 3 tabs.
        int tabCount = tab_qy.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            tab_qy.getTabAt(i).setCustomView(createTabCustomView(data.get(i), i));
        }

        // Added after the custom views exist. The first tab gets its selected look from
        // createTabCustomView, not from this callback.
        tab_qy.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabImgOrTextControl(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabImgOrTextControl(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }


    /**
     * Reads categoryFragment at call time, so it always reflects the most recent load.
     */
    public class RecItemFragAdapter extends FragmentStatePagerAdapter {

        public RecItemFragAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public int getCount() {
            return categoryFragment != null ? categoryFragment.size() : 0;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return categoryFragment.get(position);
        }
    }

    /**
     * Styles a tab as selected (16sp, bold, marker visible) or unselected (14sp, normal weight,
     * marker invisible). INVISIBLE keeps the marker's space, so the layout does not shift. A tab
     * without a custom view is left untouched.
     */
    public final void tabImgOrTextControl(TabLayout.Tab tab, boolean flag) {
        /**
         * 自定义的View中的子控件的控制
         */
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }

        TextView title = customView.findViewById(R.id.new_tab_title);
        View v_tag = customView.findViewById(R.id.v_tag);
        if (flag) {
            title.setVisibility(View.VISIBLE);
            title.setTextColor(Color.parseColor("#E3583A"));
            title.setTextSize(16f);
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            v_tag.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setTextColor(Color.parseColor("#A9A9A9"));
            title.setTextSize(14f);
            title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            v_tag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 自定义Tab的View
     */
    public final View createTabCustomView(CategoryDataApi.CategoryDataBean bean, int position) {
        // Inflated without a parent; the TabLayout supplies the layout parameters once the view is
        // attached.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.home_tab_item, null);
        // The category bean is kept on the view as its tag.
        view.setTag(bean);
        TextView title = view.findViewById(R.id.new_tab_title);
        title.setText(bean.getProductCategory());
        View v_tag = view.findViewById(R.id.v_tag);

        // Position 0 starts in the selected style because a freshly set pager begins on its first
        // page. These styles repeat those in tabImgOrTextControl, so the two must be kept in step.
        if (position == 0) {
            title.setVisibility(View.VISIBLE);
            title.setTextColor(Color.parseColor("#E3583A"));
            title.setTextSize(16f);
            title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            v_tag.setVisibility(View.VISIBLE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setTextColor(Color.parseColor("#A9A9A9"));
            title.setTextSize(14f);
            title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            v_tag.setVisibility(View.INVISIBLE);
        }
        return view;
    }


    @Override
    protected void initListener() {
        // Clicks are routed to this fragment's onClick.
        iv_top_right_ad.setOnClickListener(this);
        srl_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The ad dialog is not reloaded on refresh; only initData requests it.
                loadTopRightAd();
                loadTopAd();
                loadDataFromNet();
            }
        });

        leftMenuAdapter.setOnLeftMenuItemClickListener(new LeftMenuAdapter.OnLeftMenuItemClickListener() {
            @Override
            public void onLeftMenuItemClick(LeftMenuDataBean item, int index) {

                // The right grid is replaced with the goods of the tapped menu entry.
                rightMenuAdapter.setRightMenuDataBeans(item.getGoodsLists());
            }
        });

        rightMenuAdapter.setOnRightChildMenuClickListener(item -> {
            // The item id is appended as a query parameter. For example, id 12 gives
            // RIGHTS_DETAIL_URL followed by "?id=12".
            BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), HttpConfig.RIGHTS_DETAIL_URL + "?id=" + item.getId());
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_top_right_ad) {
            Object tag = iv_top_right_ad.getTag();
            // The tag stays null until the top-right ad has loaded, so an early tap does nothing.
            if (tag != null) {
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), (String) tag);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rights;
    }
}
