/*
 * RecyclerView adapter for the order type menu. setOrderTypeDataBeans keeps the given list and
 * redraws. Each row inflates the shared icon menu item, loads the icon with Glide and shows the
 * title. Each click reads the listener field at that moment, so the listener may be set before or
 * after binding; with none set, taps do nothing.
 */
package com.it.lepandiscount.module.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.it.lepandiscount.R;
import com.it.lepandiscount.module.mine.bean.OrderTypeDataBean;

import java.util.List;

/**
 * Order types: icon and title; a null list shows none. A tap goes to the listener.
 */
public class OrderTypeAdapter extends RecyclerView.Adapter<OrderTypeAdapter.OrderTypeViewHolder> {

    private Context mContext;
    private List<OrderTypeDataBean> orderTypeDataBeans;
    private OnOrderTypeClickListener onOrderTypeClickListener;

    public OrderTypeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list itself, not a copy. Later changes to it appear only after another
     * notifyDataSetChanged, for example by calling this method again.
     */
    public void setOrderTypeDataBeans(List<OrderTypeDataBean> orderTypeDataBeans) {
        this.orderTypeDataBeans = orderTypeDataBeans;
        notifyDataSetChanged();
    }

    public void setOnOrderTypeClickListener(OnOrderTypeClickListener onOrderTypeClickListener) {
        this.onOrderTypeClickListener = onOrderTypeClickListener;
    }

    @NonNull
    @Override
    public OrderTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderTypeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_icon_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderTypeViewHolder holder, int position) {
        OrderTypeDataBean item = orderTypeDataBeans.get(position);
        Glide.with(mContext).load(item.getIcon()).into(holder.iv_icon);
        holder.tv_name.setText(item.getTitle());
        holder.itemView.setOnClickListener(v -> {
            if (onOrderTypeClickListener != null) {
                onOrderTypeClickListener.onOrderTypeClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder never reads a null list.
        return orderTypeDataBeans != null ? orderTypeDataBeans.size() : 0;
    }

    public interface OnOrderTypeClickListener {
        void onOrderTypeClick(OrderTypeDataBean item);
    }

    /**
     * Static, so it needs no adapter instance. It looks its two views up once per inflated row,
     * not on every bind.
     */
    public static class OrderTypeViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_icon;
        private TextView tv_name;

        public OrderTypeViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
