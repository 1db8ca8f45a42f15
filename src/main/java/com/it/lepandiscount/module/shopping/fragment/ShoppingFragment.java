/*
 * Builds the shopping tab: a two-column goods grid with pull-to-refresh and load-more, plus three
 * banner slots fetched separately. initData sets up the grid and adapter, then fires the three
 * banner requests and the first page of goods. A pull refresh repeats all four requests, while
 * load-more asks only for the next page. Goods pages accumulate in one list that is handed to the
 * adapter after each response, and currentPageIndex tracks the last page requested. The top and
 * top-right banner URLs are stored in their ImageView tags until a click reads them, and the
 * middle banner goes into the adapter as its ad row.
 */
package com.it.lepandiscount.module.shopping.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.EncryptUtils;
import com.bumptech.glide.Glide;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseActivity;
import com.it.lepandiscount.base.BaseFragment;
import com.it.lepandiscount.module.common.activity.BrowserActivity;
import com.it.lepandiscount.module.common.api.BannerDataApi;
import com.it.lepandiscount.module.common.bean.FragmentDataBean;
import com.it.lepandiscount.module.home.activity.GoodsDetailsActivity;
import com.it.lepandiscount.module.home.bean.GoodsDataBean;
import com.it.lepandiscount.module.home.bean.GoodsListData;
import com.it.lepandiscount.module.shopping.adapter.GoodsListAdapter;
import com.it.lepandiscount.module.shopping.api.LikeGoodsApi;
import com.it.lepandiscount.net.bean.HttpData;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.ut.device.UTDevice;

import java.util.ArrayList;
import java.util.List;

public class ShoppingFragment extends BaseFragment {

    @BindView(R.id.iv_shopping_head_ad)
    ImageView iv_shopping_head_ad;

    @BindView(R.id.iv_top_right_ad)
    ImageView iv_top_right_ad;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srl_refresh;

    @BindView(R.id.rlv_data)
    RecyclerView rlv_data;

    /**
     * initListener sets click listeners on it, so it must already exist when listeners are set up.
     */
    private GoodsListAdapter goodsListAdapter;

    /**
     * Owned here and passed to the adapter by reference; it grows page by page and is cleared when
     * page 1 comes back.
     */
    private List<GoodsDataBean> goodsDataBeanList;

    public static ShoppingFragment init() {
        return new ShoppingFragment();
    }

    @Override
    protected FragmentDataBean getFragmentDataBean() {
        return new FragmentDataBean(2, "购物", R.drawable.shopping_selector);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopping;
    }

    /**
     * Page counter: 0 before any load, increased before each request and decreased again on
     * failure.
     */
    private int currentPageIndex = 0;

    @Override
    protected void initData() {

        ClassicsHeader header = new ClassicsHeader(getActivity());
        srl_refresh.setRefreshHeader(header);

        ClassicsFooter footer = new ClassicsFooter(getActivity());
        srl_refresh.setRefreshFooter(footer);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Position 4 takes both columns so the adapter's ad row there spans the grid; every other
        // cell takes one column.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 4) {
                    return 2;
                }
                return 1;
            }
        });
        rlv_data.setLayoutManager(gridLayoutManager);

        goodsListAdapter = new GoodsListAdapter(getActivity());
        rlv_data.setAdapter(goodsListAdapter);

        // Must exist before any goods response arrives, since the success callback adds to it.
        goodsDataBeanList = new ArrayList<>();

        loadTopAd();

        //imageview
        loadTopRightAd();

        loadMiddleAd();

        loadDataFromNet();
    }

    /**
     * Only the first banner of the type 19 response is used; an empty or failed response leaves
     * the adapter's ad data unchanged.
     */
    private void loadMiddleAd() {
        EasyHttp.get(this)
                .api(new BannerDataApi().setType(19))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {

                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            goodsListAdapter.saveAdData(result.getData().get(0).getImg(), result.getData().get(0).getUrl());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    private void loadDataFromNet() {
        // Reset so that the next request is page 1, which makes the success handler replace the
        // list instead of extending it.
        currentPageIndex = 0; // 加载数据成功才+
        loadLikeData();
    }

    private void loadLikeData() {
        // Incremented before the request is sent. For example, after pages 1 and 2 the counter is
        // 2, load-more asks for page 3, and a failure sets it back to 2 so the next attempt
        // requests page 3 again.
        currentPageIndex++;

        // The device is identified by the MD5 hex digest of its UTDID in lower case, sent together
        // with the names of the hash and the id kind.
        EasyHttp.get(this)
                .api(new LikeGoodsApi()
                        .setCurrent(currentPageIndex)
                        .setDeviceValue(EncryptUtils.encryptMD5ToString(UTDevice.getUtdid(getActivity())).toLowerCase())
                        .setDeviceEncrypt("MD5")
                        .setDeviceType("UTDID"))
                .request(new OnHttpListener<HttpData<GoodsListData>>() {
                    @Override
                    public void onSucceed(HttpData<GoodsListData> result) {
                        // Page 1 marks a fresh load, so old goods are dropped before the new ones
                        // are added; later pages append.
                        if (currentPageIndex == 1) {
                            goodsDataBeanList.clear();
                        }

                        // A null or empty record list is taken as the end of the data and turns
                        // off further load-more.
                        if (result.getData() != null && result.getData().getRecords() != null && result.getData().getRecords().size() > 0) {
                            goodsDataBeanList.addAll(result.getData().getRecords());
                        } else {
                            srl_refresh.setNoMoreData(true);
                        }

                        // Called even when nothing was added, so a page-1 clear with no records
                        // still empties the grid.
                        goodsListAdapter.setGoodsDataBeanList(goodsDataBeanList);


                        // Only the gesture in progress is finished; a load not started by a
                        // gesture skips both branches.
                        if (srl_refresh.isRefreshing()) {
                            srl_refresh.finishRefresh(true);
                        } else if (srl_refresh.isLoading()) {
                            srl_refresh.finishLoadMore(true);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        if (srl_refresh.isRefreshing()) {
                            srl_refresh.finishRefresh(false);
                        } else if (srl_refresh.isLoading()) {
                            srl_refresh.finishLoadMore(false);
                        }

                        // Undoes the increment so the failed page is requested again next time.
                        currentPageIndex--;
                    }
                });
    }

    private void loadTopAd() {
        EasyHttp.get(this)
                .api(new BannerDataApi().setType(16))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {

                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            Glide.with(getActivity()).load(result.getData().get(0).getImg()).into(iv_shopping_head_ad);
                            // The link is kept in the view's tag for onClick; until a banner
                            // loads, the tag stays null and taps do nothing.
                            iv_shopping_head_ad.setTag(result.getData().get(0).getUrl());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    private void loadTopRightAd() {
        EasyHttp.get(this)
                .api(new BannerDataApi().setType(15))
                .request(new OnHttpListener<HttpData<List<BannerDataApi.BannerData>>>() {

                    @Override
                    public void onSucceed(HttpData<List<BannerDataApi.BannerData>> result) {
                        // Same handling as the top banner, applied to the type 15 response and the
                        // top-right image.
                        if (result.getData() != null && result.getData().size() > 0) {
                            Glide.with(getActivity()).load(result.getData().get(0).getImg()).into(iv_top_right_ad);
                            iv_top_right_ad.setTag(result.getData().get(0).getUrl());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    @Override
    protected void initListener() {
        iv_shopping_head_ad.setOnClickListener(this);
        iv_top_right_ad.setOnClickListener(this);

        // Refresh reloads all three banners as well as the goods from page 1; load-more only
        // fetches the next goods page.
        srl_refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadLikeData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadTopAd();
                loadTopRightAd();
                loadMiddleAd();
                loadDataFromNet();
            }
        });

        goodsListAdapter.setOnItemClickListener(new GoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GoodsDataBean goodsDataBean) {
                GoodsDetailsActivity.startGoodsDetailsActivity((BaseActivity) getActivity(), goodsDataBean, 1);
            }
        });

        goodsListAdapter.setOnAdClickListener(new GoodsListAdapter.OnAdClickListener() {
            @Override
            public void onAdClick(String url) {
                // The adapter's ad link opens in the in-app browser.
                BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), url);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_right_ad:
                // The tag is read at click time, so it reflects the latest banner load.
                Object topRightAdUrl = iv_top_right_ad.getTag();
                if (topRightAdUrl != null) {
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), (String) topRightAdUrl);
                }
                break;

            case R.id.iv_shopping_head_ad:
                Object url = iv_shopping_head_ad.getTag();
                if (url != null) {
                    BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), (String) url);
                }
                break;
        }
    }
}
