/*
 * Shows a vertical list of menu titles and marks one row at a time as selected. The adapter holds
 * the selected index, and every holder reads it while binding to choose the selected or the normal
 * style. A tap stores the row's position as the new selection, tells the optional listener and
 * redraws all rows. Replacing the list does not reset the selection.
 */
package com.it.lepandiscount.module.rights.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.it.lepandiscount.R;
import com.it.lepandiscount.module.rights.bean.LeftMenuDataBean;

import java.util.List;

public class LeftMenuAdapter extends RecyclerView.Adapter<LeftMenuAdapter.LeftMenuViewHolder> {

    private Context mContext;
    /**
     * Position of the highlighted row. It starts at 0 and is never checked against the list size,
     * so a value past the end highlights nothing.
     */
    private int currentSelectIndex = 0;
    private List<LeftMenuDataBean> leftMenuDataBeans;

    public LeftMenuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnLeftMenuItemClickListener(OnLeftMenuItemClickListener onLeftMenuItemClickListener) {
        this.onLeftMenuItemClickListener = onLeftMenuItemClickListener;
    }

    /**
     * May stay null, in which case a tap only moves the highlight.
     */
    private OnLeftMenuItemClickListener onLeftMenuItemClickListener;

    public void setCurrentSelectIndex(int currentSelectIndex) {
        this.currentSelectIndex = currentSelectIndex;
        // A full redraw is used because both the old and the new row change style.
        notifyDataSetChanged();
    }

    public void setLeftMenuDataBeans(List<LeftMenuDataBean> leftMenuDataBeans) {
        this.leftMenuDataBeans = leftMenuDataBeans;
        // Example: with a selection of 5, a new list of 3 items shows no highlighted row.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LeftMenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_left_menu, parent, false);
        return new LeftMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LeftMenuViewHolder holder, int position) {
        // getItemCount returns 0 for a null list, so this method is only reached when the list
        // exists.
        holder.bindData(leftMenuDataBeans.get(position), position);
    }


    @Override
    public int getItemCount() {
        return leftMenuDataBeans != null ? leftMenuDataBeans.size() : 0;
    }


    public interface OnLeftMenuItemClickListener {
        void onLeftMenuItemClick(LeftMenuDataBean item, int index);
    }


    /**
     * An inner class, so every holder reads the adapter's current selection and listener.
     */
    public class LeftMenuViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_content;
        private View rootView;

        public LeftMenuViewHolder(@NonNull View itemView) {
            super(itemView);

            rootView = itemView;

            tv_content = itemView.findViewById(R.id.tv_content);

        }

        public void bindData(LeftMenuDataBean item, int index) {
            tv_content.setText(item.getTitle());

            // The selected row is drawn bold in a highlight color; every other row is drawn in
            // normal weight and a gray tone.
            if (index == currentSelectIndex) {
                tv_content.setTextColor(Color.parseColor("#FFF95622"));
                tv_content.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tv_content.setTextColor(Color.parseColor("#FF757575"));
                tv_content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // The position is captured at bind time. Every selection change rebinds all rows, so
            // the captured value stays current.
            rootView.setOnClickListener(v -> {

                // The selection is stored before the listener runs, and the redraw happens after
                // it returns.
                currentSelectIndex = index;
                if (onLeftMenuItemClickListener != null) {
                    onLeftMenuItemClickListener.onLeftMenuItemClick(item, index);
                }
                notifyDataSetChanged();
            });

        }


    }


}
