/*
 * Details screen. It reads the Parcelable goods from the data extra and draws it with
 * GoodsListAdapter's card binding. That binding is pointed at the activity's content root instead
 * of an inflated list item. The back control finishes the screen.
 */
package com.it.lepandiscount.module.home.activity;

import android.content.Intent;
import android.view.View;

import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseActivity;
import com.it.lepandiscount.module.home.bean.GoodsDataBean;
import com.it.lepandiscount.module.shopping.adapter.GoodsListAdapter;

/**
 * Shows the goods it is started with, drawn by the goods grid's own card binding.
 */
public class GoodsDetailsActivity extends BaseActivity {

    public static void startGoodsDetailsActivity(BaseActivity baseActivity, GoodsDataBean goodsDataBean, int platform) {
        baseActivity.startActivity(new Intent(baseActivity, GoodsDetailsActivity.class)
                .putExtra("data", goodsDataBean)
                .putExtra("platform", platform));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_details;
    }

    @Override
    protected void initData() {
        GoodsDataBean goodsDataBean = getIntent().getParcelableExtra("data");
        // GoodsListViewHolder is an inner class, so a throwaway adapter is created only to supply
        // its enclosing instance.
        new GoodsListAdapter(this).new GoodsListViewHolder(findViewById(android.R.id.content)).bindData(goodsDataBean);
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
}
