/*
 * Binds a list of RightMenuDataBean items into rows inflated from item_icon_menu, loading each
 * icon with Glide and setting the name text. The owner replaces the whole list with
 * setRightMenuDataBeans, which redraws every row. It also registers one listener that receives the
 * tapped bean. Until a list is set, the grid has no rows.
 */
package com.it.lepandiscount.module.rights.adapter;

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
import com.it.lepandiscount.module.rights.bean.RightMenuDataBean;

import java.util.List;

/**
 * Goods grid of the selected left menu entry: icon and name; a tap goes to the listener.
 */
public class RightMenuChildAdapter extends RecyclerView.Adapter<RightMenuChildAdapter.RightMenuViewHolder> {

    private Context mContext;
    /**
     * Null until setRightMenuDataBeans is called; getItemCount treats null as zero rows, so no row
     * is bound before then.
     */
    private List<RightMenuDataBean> rightMenuDataBeans;
    private OnRightChildMenuClickListener onRightChildMenuClickListener;

    public RightMenuChildAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, then redraws every row. Later
     * changes to that list show only after another notify.
     */
    public void setRightMenuDataBeans(List<RightMenuDataBean> rightMenuDataBeans) {
        this.rightMenuDataBeans = rightMenuDataBeans;
        notifyDataSetChanged();
    }

    public void setOnRightChildMenuClickListener(OnRightChildMenuClickListener onRightChildMenuClickListener) {
        this.onRightChildMenuClickListener = onRightChildMenuClickListener;
    }

    @NonNull
    @Override
    public RightMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RightMenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_icon_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RightMenuViewHolder holder, int position) {
        RightMenuDataBean item = rightMenuDataBeans.get(position);
        Glide.with(mContext).load(item.getIcon()).into(holder.iv_icon);
        holder.tv_name.setText(item.getName());
        // The lambda captures this position's bean, and every bind replaces the row's click
        // listener, so a recycled row reports the item it now shows. The listener field is read at
        // tap time, so one set after binding still receives the tap.
        holder.itemView.setOnClickListener(v -> {
            if (onRightChildMenuClickListener != null) {
                onRightChildMenuClickListener.onRightChildMenuClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, for example before the first setRightMenuDataBeans
        // call.
        return rightMenuDataBeans != null ? rightMenuDataBeans.size() : 0;
    }

    public interface OnRightChildMenuClickListener {
        void onRightChildMenuClick(RightMenuDataBean item);
    }

    public static class RightMenuViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_icon;
        private TextView tv_name;

        public RightMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
