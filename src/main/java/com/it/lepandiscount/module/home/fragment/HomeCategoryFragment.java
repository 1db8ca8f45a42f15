/*
 * Category page fragment. init stores a copy of the vajra entries in the arguments, and initData,
 * which BaseFragment runs from onCreateView, reads them back into a five-column grid. Each cell
 * loads its icon with Glide, shows the name, and opens the entry's link in BrowserActivity when
 * tapped. Because the list lives in the arguments, a recreated fragment can rebuild the same grid.
 */
package com.it.lepandiscount.module.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseActivity;
import com.it.lepandiscount.base.BaseFragment;
import com.it.lepandiscount.module.common.activity.BrowserActivity;
import com.it.lepandiscount.module.common.api.CategoryDataApi;

import java.util.ArrayList;
import java.util.List;

/**
 * One category page: its vajra entries in a grid; a tap opens the entry's link.
 */
public class HomeCategoryFragment extends BaseFragment {

    private List<CategoryDataApi.VajraBean> vajraLists;

    public static HomeCategoryFragment init(List<CategoryDataApi.VajraBean> vajraLists) {
        Bundle bundle = new Bundle();
        // List is not Serializable, so the entries are copied into an ArrayList. A null list
        // becomes an empty one, so getItemCount never meets null.
        bundle.putSerializable("data", vajraLists != null ? new ArrayList<>(vajraLists) : new ArrayList<>());

        HomeCategoryFragment fragment = new HomeCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_category;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        vajraLists = (List<CategoryDataApi.VajraBean>) getArguments().getSerializable("data");

        RecyclerView rlv_vajra = rootView.findViewById(R.id.rlv_vajra);
        // Five columns, so for example 7 entries give one row of 5 and one row of 2.
        rlv_vajra.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        rlv_vajra.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty anonymous subclass. Its views are looked
                // up on each bind instead of being cached.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon_menu, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                CategoryDataApi.VajraBean item = vajraLists.get(position);
                Glide.with(holder.itemView).load(item.getIcon()).into((ImageView) holder.itemView.findViewById(R.id.iv_icon));
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.getName());
                // The listener is set again on every bind, so a recycled cell opens its current
                // item's link. The cast requires the host activity to be a BaseActivity.
                holder.itemView.setOnClickListener(v -> BrowserActivity.startBrowserActivity((BaseActivity) getActivity(), item.getLink()));
            }

            @Override
            public int getItemCount() {
                return vajraLists.size();
            }
        });
    }

    @Override
    protected void initListener() {

    }
}
