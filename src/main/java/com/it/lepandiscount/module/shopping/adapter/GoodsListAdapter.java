/*
 * Feeds a RecyclerView with goods cards and, when ad data is present, one ad card in slot 4,
 * mapping adapter positions to list indices around that slot. The caller supplies the goods list
 * and the ad data through setters that each refresh the whole list. It also registers click
 * listeners that receive either the tapped goods item or the ad link. Item count, view type and
 * binding all repeat the same check that both ad strings are non-empty, so they agree on whether
 * slot 4 is an ad.
 */
package com.it.lepandiscount.module.shopping.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.it.lepandiscount.R;
import com.it.lepandiscount.module.home.bean.GoodsDataBean;
import com.xuexiang.xui.utils.DensityUtils;

import java.util.List;

/**
 * Grid adapter for goods. One ad row is inserted at position 4 when both the ad image URL and the
 * ad link are non-empty and there are at least four goods. View type 1 is a goods item and 2 is
 * the ad.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<GoodsDataBean> goodsDataBeanList;

    private OnItemClickListener onItemClickListener;

    private OnAdClickListener onAdClickListener;

    /**
     * Both must be non-null and non-empty for the ad slot to exist; if either is empty, the slot
     * is hidden.
     */
    public String adImgUrl = null;
    public String adLink = null;

    public GoodsListAdapter(Context context) {
        this.mContext = context;

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnAdClickListener(OnAdClickListener onAdClickListener) {
        this.onAdClickListener = onAdClickListener;
    }

    /**
     * Refreshes everything because setting ad data can add a row and shift every goods item after
     * slot 4.
     */
    public void saveAdData(String adImgUrl,String adLink) {
        this.adImgUrl  = adImgUrl;
        this.adLink = adLink;
        notifyDataSetChanged();
    }

    /**
     * The list is kept by reference, so later changes by the caller show up on the next refresh.
     */
    public void setGoodsDataBeanList(List<GoodsDataBean> goodsDataBeanList) {
        this.goodsDataBeanList = goodsDataBeanList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 1 gets the ad layout.
        if (viewType == 1) {
            return new GoodsListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_like_goods, parent, false));
        }
        return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_ad, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Slot 4 is the ad only when ad data exists. getItemCount adds that row only when there
        // are at least four goods, so with fewer goods position 4 is never requested.
        if (adImgUrl != null && !adImgUrl.equals("") && adLink != null && !adLink.equals("")) {
            if (position == 4) {
                return 2;
            }
        }

        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GoodsListViewHolder) {
            if (adImgUrl != null && !adImgUrl.equals("") && adLink != null && !adLink.equals("")) {
                // With the ad present, goods after it are shifted down by one: position 5 shows
                // goods index 4, and position 6 shows index 5.
                if (position < 4) {
                    ((GoodsListViewHolder) holder).bindData(goodsDataBeanList.get(position));
                } else  if (position > 4) {
                    ((GoodsListViewHolder) holder).bindData(goodsDataBeanList.get(position - 1));
                }

            } else {
                ((GoodsListViewHolder) holder).bindData(goodsDataBeanList.get(position));
            }
        } else {
            ((AdViewHolder)holder).bindData(adImgUrl,adLink);
        }
    }

    @Override
    public int getItemCount() {
        if (goodsDataBeanList != null) {
            // One extra row for the ad once there are four goods before it. A null list gives zero
            // rows even if ad data is set.
            if (goodsDataBeanList.size() >= 4 && adImgUrl != null && !adImgUrl.equals("") && adLink != null && !adLink.equals("") ) {
                return goodsDataBeanList.size() + 1;
            }

            return goodsDataBeanList.size();
        } else {
            return 0;
        }

    }

    public class GoodsListViewHolder extends RecyclerView.ViewHolder {

        private View rootView;

        private ImageView iv_icon;

        private TextView tv_title, tv_market_price, tv_price, tv_back_price, tv_product_coupon;

        public GoodsListViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;

            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_market_price = itemView.findViewById(R.id.tv_market_price);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_back_price = itemView.findViewById(R.id.tv_back_price);
            tv_product_coupon = itemView.findViewById(R.id.tv_product_coupon);
        }

        public void bindData(final GoodsDataBean goodsDataBean) {
            // The listener is read at click time, so one registered after binding still gets the
            // click.
            rootView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(goodsDataBean);
                }
            });

            // A corner radius of 6.67 dp, converted to pixels for the current screen density.
            RoundedCorners roundedCorners = new RoundedCorners(DensityUtils.dp2px(6.67f));

            Glide.with(rootView).load(goodsDataBean.getPictUrl()).transform(roundedCorners).into(iv_icon);

            tv_title.setText(goodsDataBean.getTitle());
            tv_market_price.setText("￥" + goodsDataBean.getZkFinalPrice());

            // The flag is OR-ed into the existing ones so other paint settings are kept; applying
            // it again on a recycled view changes nothing.
            tv_market_price.setPaintFlags(tv_market_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 设置删除线
            tv_price.setText(goodsDataBean.getLwzkPrice());
            tv_back_price.setText("￥" + goodsDataBean.getRebateMoney());

            // Both branches set visibility because a recycled holder may still carry the previous
            // item's badge state.
            if (goodsDataBean.getCouponAmount() != null && !goodsDataBean.getCouponAmount().equals("")) {
                tv_product_coupon.setVisibility(View.VISIBLE);
                tv_product_coupon.setText(goodsDataBean.getCouponAmount() + "元券");
            } else {
                tv_product_coupon.setVisibility(View.GONE);
            }
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView iv_middle_ad;

        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            iv_middle_ad = itemView.findViewById(R.id.iv_middle_ad);
        }

        public void bindData(String adImgUrl, final String adLink) {
            // The link is captured on each bind and passed to the ad listener on tap; nothing
            // happens if no listener is set.
            Glide.with(mContext).load(adImgUrl).into(iv_middle_ad);
            rootView.setOnClickListener(v -> {
                if (onAdClickListener != null) {
                    onAdClickListener.onAdClick(adLink);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(GoodsDataBean goodsDataBean);
    }

    public interface OnAdClickListener {
        void onAdClick(String adLink);
    }
}
