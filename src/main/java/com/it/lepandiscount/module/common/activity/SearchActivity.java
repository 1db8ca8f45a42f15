/*
 * Search screen for goods. The keyword in et_keyword is sent as a GoodsListApi GET for platform 1,
 * page 1, either from the search control or from any keyboard editor action. The returned records
 * go to the two-column grid adapter, and a toast is shown when the page has no records. A failed
 * request only toasts its message. Tapping a result opens GoodsDetailsActivity with that goods and
 * platform 1.
 */
package com.it.lepandiscount.module.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseActivity;
import com.it.lepandiscount.module.home.activity.GoodsDetailsActivity;
import com.it.lepandiscount.module.home.api.GoodsListApi;
import com.it.lepandiscount.module.home.bean.GoodsListData;
import com.it.lepandiscount.module.shopping.adapter.GoodsListAdapter;
import com.it.lepandiscount.net.bean.HttpData;
import com.it.lepandiscount.utils.XToastUtils;

/**
 * Searches goods by keyword and shows the results in the goods grid.
 */
public class SearchActivity extends BaseActivity {

    private EditText et_keyword;

    private GoodsListAdapter goodsListAdapter;

    public static void startSearchActivity(BaseActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, SearchActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {
        et_keyword = findViewById(R.id.et_keyword);
        RecyclerView rlv_goods = findViewById(R.id.rlv_goods);
        // Two columns, so for example 5 results fill three rows and the last row holds one card.
        rlv_goods.setLayoutManager(new GridLayoutManager(this, 2));
        goodsListAdapter = new GoodsListAdapter(this);
        rlv_goods.setAdapter(goodsListAdapter);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        // Returning true marks every editor action as handled, so a search runs for whichever
        // action fired it.
        et_keyword.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        // Platform 1 is the same platform the search requests.
        goodsListAdapter.setOnItemClickListener(goodsDataBean -> GoodsDetailsActivity.startGoodsDetailsActivity(this, goodsDataBean, 1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    /**
     * The keyword is trimmed, so input made only of spaces is sent as an empty keyword.
     */
    private void search() {
        // Only page 1 is requested. A new search fetches the first page again instead of a
        // following page.
        EasyHttp.get(this)
                .api(new GoodsListApi()
                        .setPlatform(1)
                        .setCurrent(1)
                        .setKeyword(et_keyword.getText().toString().trim()))
                .request(new OnHttpListener<HttpData<GoodsListData>>() {
                    @Override
                    public void onSucceed(HttpData<GoodsListData> result) {
                        // The empty list is still handed to the adapter before the empty check
                        // below.
                        goodsListAdapter.setGoodsDataBeanList(result.getData().getRecords());
                        if (result.getData().getRecords().isEmpty()) {
                            XToastUtils.toast("没有找到相关商品");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }
}
