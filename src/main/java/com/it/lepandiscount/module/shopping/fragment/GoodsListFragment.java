/*
 * Shows one goods item as a standalone card. The factory stores the item in the fragment
 * arguments, initData reads it back and fills the bound views, and a tap on the card root opens
 * the goods details screen for that same item. The views must be bound before initData runs, since
 * loadData writes to them directly.
 */
package com.it.lepandiscount.module.shopping.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseActivity;
import com.it.lepandiscount.base.BaseFragment;
import com.it.lepandiscount.module.home.activity.GoodsDetailsActivity;
import com.it.lepandiscount.module.home.bean.GoodsDataBean;
import com.xuexiang.xui.utils.DensityUtils;

public class GoodsListFragment extends BaseFragment {

    @BindView(R.id.rl_root)
    RelativeLayout rl_root;

    @BindView(R.id.iv_icon)
    ImageView iv_icon;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_back_price)
    TextView tv_back_price;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_market_price)
    TextView tv_market_price;

    @BindView(R.id.tv_product_coupon)
    TextView tv_product_coupon;

    private GoodsDataBean goodsDataBean;

    /**
     * Passing the item through the arguments bundle instead of a field lets it survive the system
     * recreating the fragment.
     */
    public static GoodsListFragment init(GoodsDataBean goodsDataBean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", goodsDataBean);

        GoodsListFragment f = new GoodsListFragment();
        f.setArguments(bundle);

        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_list;
    }

    @Override
    protected void initData() {
        // Kept in a field so the click handler opens details for the same item.
        goodsDataBean = getArguments().getParcelable("data");
        loadData(goodsDataBean);
    }

    private void loadData(GoodsDataBean goodsDataBean) {
        // A 5 dp corner radius, converted to pixels for the screen density.
        RoundedCorners roundedCorners = new RoundedCorners(DensityUtils.dp2px(5.0f));

        Glide.with(getActivity()).load(goodsDataBean.getPictUrl()).transform(roundedCorners).into(iv_icon);

        tv_title.setText(goodsDataBean.getTitle());
        tv_market_price.setText("￥" + goodsDataBean.getZkFinalPrice());

        tv_market_price.setPaintFlags(tv_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置删除线

        tv_price.setText(goodsDataBean.getLwzkPrice());
        tv_back_price.setText("￥" + goodsDataBean.getRebateMoney());

        // A null or empty coupon amount hides the badge; otherwise the badge shows the amount
        // followed by the yuan-coupon suffix.
        if (goodsDataBean.getCouponAmount() != null && !goodsDataBean.getCouponAmount().equals("")) {
            tv_product_coupon.setVisibility(View.VISIBLE);
            tv_product_coupon.setText(goodsDataBean.getCouponAmount() + "元券");
        } else {
            tv_product_coupon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        rl_root.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root:
                // Casts the host activity to BaseActivity, so this fragment must be hosted by one.
                GoodsDetailsActivity.startGoodsDetailsActivity((BaseActivity) getActivity(), goodsDataBean, 1);
                break;
        }
    }
}
