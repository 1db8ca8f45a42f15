/*
 * Looks up the rights screen's views in the inflated layout with Butter Knife's required-view
 * lookup, stores them in the fragment's fields, and clears them again on unbind. The binding must
 * be built after the layout exists, because each lookup throws if its id is missing or the view
 * has another type. The superclass binds its own views first and is unbound last.
 */
package com.it.lepandiscount.module.rights.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseFragment_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class RightsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only until unbind; null afterwards marks the binding as spent.
   */
  private RightsFragment target;

  @UiThread
  public RightsFragment_ViewBinding(RightsFragment target, View source) {
    super(target, source);

    this.target = target;

    target.banner_head_ad = Utils.findRequiredViewAsType(source, R.id.banner_head_ad, "field 'banner_head_ad'", Banner.class);
    target.iv_top_right_ad = Utils.findRequiredViewAsType(source, R.id.iv_top_right_ad, "field 'iv_top_right_ad'", ImageView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.ll_qycp = Utils.findRequiredViewAsType(source, R.id.ll_qycp, "field 'll_qycp'", LinearLayout.class);
    target.tab_qy = Utils.findRequiredViewAsType(source, R.id.tab_qy, "field 'tab_qy'", TabLayout.class);
    target.vp_qy = Utils.findRequiredViewAsType(source, R.id.vp_qy, "field 'vp_qy'", ViewPager.class);
    target.rlv_left_menu = Utils.findRequiredViewAsType(source, R.id.rlv_left_menu, "field 'rlv_left_menu'", RecyclerView.class);
    target.rlv_rigth_menu = Utils.findRequiredViewAsType(source, R.id.rlv_rigth_menu, "field 'rlv_rigth_menu'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RightsFragment target = this.target;
    // A second unbind call fails here instead of silently nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner_head_ad = null;
    target.iv_top_right_ad = null;
    target.srl_refresh = null;
    target.ll_qycp = null;
    target.tab_qy = null;
    target.vp_qy = null;
    target.rlv_left_menu = null;
    target.rlv_rigth_menu = null;

    // The superclass is released after this class's fields, reversing the order of construction.
    super.unbind();
  }
}
