/*
 * Builds the home screen from several independent network requests and a paged goods grid.
 * initData sets up the refresh layout and the two-column grid, then starts one banner request per
 * ad slot. Each slot's handler loads an image and stores its target URL in the view's tag, which
 * onClick or a touch listener later reads. The category request fills a tabbed pager, and its
 * onEnd always restarts the goods list at page 1. currentPageIndex and goodsDataBeanList are
 * shared by every goods page load. Pull-to-refresh reruns the slot and category requests, and
 * load-more fetches the next goods page.
 */
package com.it.lepandiscount.module.home.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.it.lepandiscount.module.common.activity.SearchActivity;
import com.it.lepandiscount.module.common.api.BannerDataApi;
import com.it.lepandiscount.module.common.api.CategoryDataApi;
import com.it.lepandiscount.module.common.bean.FragmentDataBean;
import com.it.lepandiscount.module.home.activity.GoodsDetailsActivity;
import com.it.lepandiscount.module.home.api.GoodsListApi;
import com.it.lepandiscount.module.home.bean.GoodsDataBean;
import com.it.lepandiscount.module.home.bean.GoodsListData;
import com.it.lepandiscount.module.shopping.adapter.GoodsListAdapter;
import com.it.lepandiscount.net.bean.HttpData;
import com.it.lepandiscount.utils.XToastUtils;
import com.it.lepandiscount.widget.FloatDragLayout;
import com.it.lepandiscount.widget.dialog.CommonAdDialog;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.xuexiang.xui.utils.DensityUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Most ad ImageViews carry their click target as the view tag, so a slot whose request never
 * succeeded has a null tag and ignores taps. The carousel is the exception: it binds click
 * listeners directly.
 */
public class HomeFragment extends BaseFragment {
    @BindView(R.id.ll_search_action)
    LinearLayout ll_search_action;

    @BindView(R.id.banner_head)
    Banner banner_head;

    //右上角广告
    @BindView(R.id.iv_top_right_ad)
    ImageView iv_top_right_ad;

    @BindView(R.id.iv_middle_ad_1)
    ImageView iv_middle_ad_1;
    @BindView(R.id.iv_middle_ad_2)
    ImageView iv_middle_ad_2;


    @BindView(R.id.ll_hyjx)
    LinearLayout ll_hyjx;

    @BindView(R.id.iv_four_ad_1)
    ImageView iv_four_ad_1;
    @BindView(R.id.iv_four_ad_2)
    ImageView iv_four_ad_2;
    @BindView(R.id.iv_four_ad_3)
    ImageView iv_four_ad_3;
    @BindView(R.id.iv_four_ad_4)
    ImageView iv_four_ad_4;


    @BindView(R.id.ll_qycp)
    LinearLayout ll_qycp;

    @BindView(R.id.tab_qy)
    TabLayout tab_qy;
    @BindView(R.id.vp_qy)
    ViewPager vp_qy;
    /**
     * Rebuilt on every category load. RecItemFragAdapter reads it on each call and reports zero
     * pages while it is null.
     */
    public List<Fragment> categoryFragment ;

    /**
     * Read only by ViewPagerFragAdapter, which likewise reports zero pages while this is null.
     */
    public List<Fragment> goodsFragment;


    //悬浮窗广告
    @BindView(R.id.floating_ad)
    FloatDragLayout floating_ad;

    @BindView(R.id.iv_floating_ad)
    ImageView iv_floating_ad;

    @BindView(R.id.iv_close_floating)
    ImageView iv_close_floating;

    //商品列表
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;

    @BindView(R.id.rlv_goods)
    RecyclerView rlv_goods;
    private GoodsListAdapter goodsListAdapter;
    /**
     * Accumulates records across pages and is handed whole to the adapter after each successful
     * page. It is cleared only when page 1 succeeds.
     */
    private List<GoodsDataBean> goodsDataBeanList;
    /**
     * The last page requested. loadLikeData increments it before the request and decrements it on
     * failure, so a failed page is retried next time: at 2, load-more asks for 3; if that fails it
     * returns to 2, and the next load-more asks for 3 again.
     */
    private int currentPageIndex = 0;


    /**
     * Time of the most recent ACTION_DOWN on either the floating image or its close button. Both
     * touch listeners share it to tell a tap from a drag.
     */
    private long lastClickTime = 0;


    public static HomeFragment init() {
        return new HomeFragment();
    }

    /**
     * Supplies the fixed values the base class uses to describe this page.
     */
    @Override
    protected FragmentDataBean getFragmentDataBean() {
        return new FragmentDataBean(
                0,
                "首页",
                R.drawable.home_selector);
    }


    /**
     * The adapter and goodsDataBeanList must exist before the category request finishes, because
     * its onEnd leads to loadLikeData, which appends to the list and hands it to the adapter.
     */
    @Override
    protected void initData() {
        BarUtils.setStatusBarLightMode(getActivity(),true);

        ClassicsHeader classicsHeader = new ClassicsHeader(getActivity());
        srl_refresh.setRefreshHeader(classicsHeader);

        ClassicsFooter classicsFooter = new ClassicsFooter(getActivity());
        srl_refresh.setRefreshFooter(classicsFooter);

        // Two goods per row.
        rlv_goods.setLayoutManager(new GridLayoutManager(getActivity(),2));
        goodsListAdapter = new GoodsListAdapter(getActivity());
        rlv_goods.setAdapter(goodsListAdapter);


        floating_ad.setNearScreenEdge(true);

        // The popup ads load only here; pull-to-refresh does not request them again.
        loadAdDialog();
        loadTopRightAd();
        loadTopAd();
        loadMiddleAd();
        loadFourAd();

        loadFloatingAd();

        // Created before the category request so the chained goods load has a list to fill.
        goodsDataBeanList = new ArrayList<>();
        loadCategoryDataFromNet();

    }

    /**
     * Requests type 1 banners and uses only the first item. On an empty or failed result the view
     * keeps its previous image and tag rather than being hidden.
     */
    private void loadTopRightAd() {
        EasyHttp.get(this)
                .api(new BannerDataApi()
                        .setType(1))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {
                        if(result.getData() != null && result.getData().size() > 0){
                            Glide.with(getActivity())
                                    .load(result.getData().get(0).getImg())
                                    .into(iv_top_right_ad);
                            // onClick reads this URL when the view is tapped.
                            iv_top_right_ad.setTag(result.getData().get(0).getUrl());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Requests type 3 banners. Both middle slots are shown only when at least two items arrive.
     * With three items, the first two are used and the third is ignored; with one item, both slots
     * are hidden.
     */
    private void loadMiddleAd() {
        EasyHttp.get(this)
                .api(new BannerDataApi()
                        .setType(3))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {
                        if(result.getData() != null && result.getData().size() >=2){
                            iv_middle_ad_1.setVisibility(View.VISIBLE);
                            Glide.with(getActivity())
                                    .load(result.getData().get(0).getImg())
                                    .into(iv_middle_ad_1);
                            iv_middle_ad_1.setTag(result.getData().get(0).getUrl());
                            iv_middle_ad_2.setVisibility(View.VISIBLE);
                            Glide.with(getActivity())
                                    .load(result.getData().get(1).getImg())
                                    .into(iv_middle_ad_2);
                            iv_middle_ad_2.setTag(result.getData().get(1).getUrl());
                        }else{
                            iv_middle_ad_1.setVisibility(View.GONE);
                            iv_middle_ad_2.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Requests type 4 banners. The whole four-slot section needs at least four items: with three
     * it is hidden, and with five only the first four are shown.
     */
    private void loadFourAd() {
        EasyHttp.get(this)
                .api(new BannerDataApi()
                        .setType(4))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {
                        if(result.getData() != null && result.getData().size() >=4){
                            ll_hyjx.setVisibility(View.VISIBLE);

                            Glide.with(getActivity())
                                    .load(result.getData().get(0).getImg())
                                    .into(iv_four_ad_1);
                            iv_four_ad_1.setTag(result.getData().get(0).getUrl());

                            Glide.with(getActivity())
                                    .load(result.getData().get(1).getImg())
                                    .into(iv_four_ad_2);
                            iv_four_ad_2.setTag(result.getData().get(1).getUrl());

                            Glide.with(getActivity())
                                    .load(result.getData().get(2).getImg())
                                    .into(iv_four_ad_3);
                            iv_four_ad_3.setTag(result.getData().get(2).getUrl());

                            Glide.with(getActivity())
                                    .load(result.getData().get(3).getImg())
                                    .into(iv_four_ad_4);
                            iv_four_ad_4.setTag(result.getData().get(3).getUrl());
                        }else{
                            ll_hyjx.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Requests type 2 banners for the head carousel. If the result is empty or the request fails,
     * the banner is left as it was.
     */
    private void loadTopAd() {
            EasyHttp.get(this)
                    .api(new BannerDataApi()
                            .setType(2))
                    .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
                        @Override
                        public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {
                            if(result.getData() != null && result.getData().size() > 0){
                                //设置样式
                                BannerImageAdapter<BannerDataApi.BannerData> bannerImageAdapter = new BannerImageAdapter<BannerDataApi.BannerData>(result.getData()) {
                                    @Override
                                    public void onBindView(BannerImageHolder holder, BannerDataApi.BannerData data, int position, int size) {
                                        //图片加载自己实现
                                        Glide.with(getActivity())
                                                .load(data.getImg())
                                                .into(holder.imageView);

                                        // The listener is set on every bind and captures that
                                        // item's data. A recycled holder therefore always opens
                                        // the URL of the item it currently shows, with no tag
                                        // involved.
                                        holder.imageView.setOnClickListener(v -> {
                                            BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),data.getUrl());
                                        });
                                    }
                                };

                                // Attaching the fragment as a lifecycle observer ties the banner's
                                // playback to this fragment's lifecycle.
                                banner_head.setAdapter(bannerImageAdapter)
                                        .setIntercept(false)
                                        .setBannerRound(DensityUtils.dp2px(6.67f))
                                        .setIndicator(new CircleIndicator(getActivity()))
                                        .setIndicatorSelectedColor(Color.parseColor("#FFFB6916"))
                                        .setIndicatorNormalColor(Color.parseColor("#FFFFFFFF"))
                                        .addBannerLifecycleObserver(HomeFragment.this);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {

                        }
                    });
    }


    /**
     * Requests type 1 categories. The goods list is chained after this request instead of running
     * alongside it: onEnd fires whether the request succeeded or failed, so the goods always
     * restart at page 1 once it finishes.
     */
    private void loadCategoryDataFromNet(){
        EasyHttp.get(this)
                .api(new CategoryDataApi()
                        .setType(1))
                .request(new OnHttpListener<HttpData<List<CategoryDataApi.CategoryDataBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<CategoryDataApi.CategoryDataBean>> result) {
                        loadCategoryView(result.getData());
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure the category section keeps whatever it showed before.
                        XToastUtils.toast(e.getMessage());
                    }

                    @Override
                    public void onEnd(Call call) {
                        // Reset to 0 so the increment in loadLikeData requests page 1, and a
                        // successful page 1 then clears the old records.
                        currentPageIndex = 0;
                        loadLikeData();
                    }
                });
    }

    /**
     * Pages are 1-based. Each call advances the page before sending the request.
     */
    private void loadLikeData() {
        currentPageIndex++;

        EasyHttp.get(this)
                .api(new GoodsListApi()
                        .setPlatform(1)
                        .setCurrent(currentPageIndex))
                .request(new OnHttpListener<HttpData<GoodsListData>>() {
                    @Override
                    public void onSucceed(HttpData<GoodsListData> result) {
                        // Only page 1 clears the list, so a refresh replaces the contents while
                        // load-more appends to them.
                        if(currentPageIndex == 1){
                            goodsDataBeanList.clear();
                        }

                        if(result.getData() != null && result.getData().getRecords() != null && result.getData().getRecords().size() > 0){
                            goodsDataBeanList.addAll(result.getData().getRecords());
                        }else{
                            // An empty page marks the footer as having no more data. Records
                            // already shown are kept.
                            srl_refresh.setNoMoreData(true);
                        }

                        goodsListAdapter.setGoodsDataBeanList(goodsDataBeanList);

                        // Finishes whichever gesture started the load. On the first load from
                        // initData neither is active, so nothing is finished.
                        if(srl_refresh.isRefreshing()){
                            srl_refresh.finishRefresh(true);
                        }else if(srl_refresh.isLoading()){
                            srl_refresh.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if(srl_refresh.isRefreshing()){
                            srl_refresh.finishRefresh(false);
                        }else if(srl_refresh.isLoading()){
                            srl_refresh.finishLoadMore(false);
                        }

                        // Rolls the page back so the next load asks for the same page again.
                        currentPageIndex--;
                    }
                });
    }

    /**
     * An empty or null category list hides the whole section. Otherwise the method builds one
     * HomeCategoryFragment per category from its getVajraLists and installs a fresh adapter on the
     * child fragment manager.
     */
    public final void loadCategoryView(List<CategoryDataApi.CategoryDataBean> categoryDataBeanList){
        if(categoryDataBeanList == null || categoryDataBeanList.size() == 0){
            ll_qycp.setVisibility(View.GONE);
            return;
        }

        ll_qycp.setVisibility(View.VISIBLE);

        categoryFragment = new ArrayList<>();
        for (int i = 0; i < categoryDataBeanList.size(); i++) {
            HomeCategoryFragment fragment = HomeCategoryFragment.init(categoryDataBeanList.get(i).getVajraLists());
            categoryFragment.add(fragment);
        }

        // This constructor flag selects the older paging behaviour, in which pages receive
        // setUserVisibleHint calls.
        vp_qy.setAdapter(new RecItemFragAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT));

        // Clearing first keeps repeated loads, such as one per refresh, from stacking the listener
        // added below. setupWithViewPager then re-adds its own listener.
        tab_qy.clearOnTabSelectedListeners();
        // Creates one tab per adapter page. The tab count therefore equals the category count,
        // which the loop below relies on to index categoryDataBeanList.
        tab_qy.setupWithViewPager(vp_qy);

        //        自定义 顶部tab
        int tabCount = tab_qy.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            tab_qy.getTabAt(i).setCustomView(createTabCustomView(categoryDataBeanList.get(i),i));
        }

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
     * Restyles a tab's custom view on selection changes, using the same two styles
     * createTabCustomView applies. A tab without a custom view is skipped.
     */
    public final void tabImgOrTextControl(TabLayout.Tab tab, boolean isSelected) {
        View customView = tab.getCustomView();

        if (customView == null) return;

        TextView tvTitle = customView.findViewById(R.id.new_tab_title);
        // A marker view that is shown only under the selected tab and kept INVISIBLE otherwise.
        View tag = customView.findViewById(R.id.v_tag);

        if (isSelected) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(Color.parseColor("#E3583A"));
            tvTitle.setTextSize(16);
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tag.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(Color.parseColor("#A9A9A9"));
            tvTitle.setTextSize(14);
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tag.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Inflates the tab item without a parent, stores the category bean as its tag and sets its
     * title text.
     */
    public final View createTabCustomView(CategoryDataApi.CategoryDataBean categoryData, int position) {
        View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.home_tab_item, null);
        tabView.setTag(categoryData);

        TextView tvTitle = tabView.findViewById(R.id.new_tab_title);
        tvTitle.setText(categoryData.getProductCategory());

        View tag = tabView.findViewById(R.id.v_tag);

        // The pager starts on page 0, and the selection listener only reacts to later changes, so
        // the first tab must be drawn selected here.
        if (position == 0) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(Color.parseColor("#E3583A"));
            tvTitle.setTextSize(16);
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tag.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(Color.parseColor("#A9A9A9"));
            tvTitle.setTextSize(14);
            tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tag.setVisibility(View.INVISIBLE);
        }

        return tabView;
    }

    /**
     * Requests type 5 banners. It shows the floating container with the first item's image and
     * URL, or hides the container when the list is empty.
     */
    private void loadFloatingAd() {
        EasyHttp.get(this)
                .api(new BannerDataApi()
                        .setType(5))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {
                        if(result.getData() != null && result.getData().size() > 0){
                            floating_ad.setVisibility(View.VISIBLE);
                            Glide.with(getActivity())
                                    .load(result.getData().get(0).getImg())
                                    .into(iv_floating_ad);
                            iv_floating_ad.setTag(result.getData().get(0).getUrl());
                        }else{
                            floating_ad.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Requests type 8 banners and hands the full list to showAdDialog for popup display.
     */
    private void loadAdDialog() {
        EasyHttp.get(this)
                .api(new BannerDataApi()
                        .setType(8))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {
                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {
                        if(result.getData() != null && result.getData().size() > 0){
                            showAdDialog(result.getData());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Shows the ads one dialog at a time. Dismissing removes the head of the list and recurses, so
     * a list of three shows three dialogs in turn and stops when the list is empty. The list
     * passed in is changed in place.
     */
    private void showAdDialog(List<BannerDataApi.BannerData> adDataList) {

        if(adDataList.size() > 0){
            BannerDataApi.BannerData itemData = adDataList.get(0);
            CommonAdDialog instance = CommonAdDialog.init(itemData.getImg());
            instance.setOnDialogClickListener(new CommonAdDialog.OnDialogClickListener() {
                @Override
                public void onDismissClick(CommonAdDialog dialog) {
                    adDataList.remove(0);
                    dialog.dismiss();
                    showAdDialog(adDataList);
                }

                @Override
                public void onPointClick(CommonAdDialog dialog) {
                    // Tapping the ad opens its URL but leaves the dialog open.
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),itemData.getUrl());
                }
            });
            instance.show(getActivity().getSupportFragmentManager(), "");
        }


    }

    /**
     * Uses goodsListAdapter, so initData must already have run.
     */
    @Override
    protected void initListener() {
        ll_search_action.setOnClickListener(this);
        iv_top_right_ad.setOnClickListener(this);

        iv_middle_ad_1.setOnClickListener(this);
        iv_middle_ad_2.setOnClickListener(this);

        iv_four_ad_1.setOnClickListener(this);
        iv_four_ad_2.setOnClickListener(this);
        iv_four_ad_3.setOnClickListener(this);
        iv_four_ad_4.setOnClickListener(this);

        // On ACTION_DOWN the time is recorded and the event still goes to the drag container. An
        // ACTION_UP within 100 ms counts as a tap and opens the tag URL: pressing at time t and
        // releasing at t+80 is a tap. Releasing at t+300 passes the UP to the container, which
        // finishes the drag.
        iv_floating_ad.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //重置点击时间
                lastClickTime = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - lastClickTime < 100){
                Object tag = iv_floating_ad.getTag();

                if(tag != null){
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),(String) tag);
                }

                return true;
            }

            return floating_ad.onTouchEvent(event);
        });

        // Uses the same tap rule as the floating image. A tap hides the container until a later
        // loadFloatingAd, for example on refresh, finds items and shows it again.
        iv_close_floating.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //重置点击时间
                lastClickTime = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_UP && System.currentTimeMillis() - lastClickTime < 100){
                floating_ad.setVisibility(View.GONE);
                return true;
            }

            return floating_ad.onTouchEvent(event);
        });



        // Refresh reloads every ad slot except the popup, plus the categories. The goods list
        // restarts from page 1 through the category request's onEnd rather than by a direct call.
        srl_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadLikeData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadTopRightAd();

                loadTopAd();

                loadMiddleAd();

                loadFourAd();

                loadFloatingAd();

                loadCategoryDataFromNet();
            }
        });

        goodsListAdapter.setOnItemClickListener(new GoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GoodsDataBean goodsDataBean) {
                // Opens the details screen for the tapped goods item.
                GoodsDetailsActivity.startGoodsDetailsActivity((BaseActivity) getActivity(),goodsDataBean,1);
            }
        });

    }

    /**
     * Each ad case reads the URL its loader stored as the view tag, casts it to String and opens
     * it. A null tag means the slot never loaded, and the tap is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_search_action:
                SearchActivity.startSearchActivity((BaseActivity) getActivity());
                break;
            case R.id.iv_top_right_ad:

                Object topRightAdUrl = iv_top_right_ad.getTag();

                if(topRightAdUrl != null){
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),(String)topRightAdUrl);
                }
                break;

            case R.id.iv_middle_ad_1:

                Object middleAdUrl1 = iv_middle_ad_1.getTag();

                if(middleAdUrl1 != null){
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),(String)middleAdUrl1);
                }
                break;
            case R.id.iv_middle_ad_2:

                Object middleAdUrl2 = iv_middle_ad_2.getTag();

                if(middleAdUrl2 != null){
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),(String)middleAdUrl2);
                }
                break;

            case R.id.iv_four_ad_1:

                Object fourAdUrl1 = iv_four_ad_1.getTag();

                if(fourAdUrl1 != null){
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),(String)fourAdUrl1);
                }
                break;
            case R.id.iv_four_ad_2:

                Object fourAdUrl2 = iv_four_ad_2.getTag();

                if(fourAdUrl2 != null){
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),(String)fourAdUrl2);
                }
                break;
            case R.id.iv_four_ad_3:

                Object fourAdUrl3 = iv_four_ad_3.getTag();

                if(fourAdUrl3 != null){
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),(String)fourAdUrl3);
                }
                break;
            case R.id.iv_four_ad_4:

                Object fourAdUrl4 = iv_four_ad_4.getTag();

                if(fourAdUrl4 != null){
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(),(String)fourAdUrl4);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Serves the pages in categoryFragment, reading the outer field on every call.
     */
    public class RecItemFragAdapter extends FragmentStatePagerAdapter {
        public RecItemFragAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return categoryFragment.get(position);
        }

        @Override
        public int getCount() {
            return categoryFragment != null ? categoryFragment.size() : 0;
        }
    }

    /**
     * Serves the pages in goodsFragment in the same way, with zero pages while that list is null.
     */
    public class ViewPagerFragAdapter extends FragmentStatePagerAdapter {
        public ViewPagerFragAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return goodsFragment.get(position);
        }

        @Override
        public int getCount() {
            return goodsFragment != null ? goodsFragment.size() : 0;
        }
    }
}
