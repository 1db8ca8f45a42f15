/*
 * Binds the views of a HomeFragment's layout into its fields and later clears them again. The
 * constructor first lets BaseFragment_ViewBinding bind its own part. It then looks up each id in
 * the source view and assigns the view, cast to its type, to the matching fragment field. unbind
 * reverses this: it nulls the same fields, then hands over to the parent's unbind. The held target
 * links the two calls. It is set once in the constructor and cleared on the first unbind, so a
 * second unbind fails.
 */
package com.it.lepandiscount.module.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseFragment_ViewBinding;
import com.it.lepandiscount.widget.FloatDragLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Fragment whose fields this binding fills. It becomes null after unbind, and that null is how a
   * repeated unbind is detected.
   */
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    // The parent binding runs first, so the base fragment's views are bound before the
    // home-specific ones.
    super(target, source);

    this.target = target;

    // Every lookup here is required. Utils.findRequiredViewAsType throws if the id is absent from
    // source or the view is not of the given class, and the quoted field description appears in
    // the error. The layout and the field types must therefore stay in step.
    target.iv_top_right_ad = Utils.findRequiredViewAsType(source, R.id.iv_top_right_ad, "field 'iv_top_right_ad'", ImageView.class);
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.banner_head = Utils.findRequiredViewAsType(source, R.id.banner_head, "field 'banner_head'", Banner.class);
    target.iv_middle_ad_1 = Utils.findRequiredViewAsType(source, R.id.iv_middle_ad_1, "field 'iv_middle_ad_1'", ImageView.class);
    target.iv_middle_ad_2 = Utils.findRequiredViewAsType(source, R.id.iv_middle_ad_2, "field 'iv_middle_ad_2'", ImageView.class);
    target.ll_hyjx = Utils.findRequiredViewAsType(source, R.id.ll_hyjx, "field 'll_hyjx'", LinearLayout.class);
    target.iv_four_ad_1 = Utils.findRequiredViewAsType(source, R.id.iv_four_ad_1, "field 'iv_four_ad_1'", ImageView.class);
    target.iv_four_ad_2 = Utils.findRequiredViewAsType(source, R.id.iv_four_ad_2, "field 'iv_four_ad_2'", ImageView.class);
    target.iv_four_ad_3 = Utils.findRequiredViewAsType(source, R.id.iv_four_ad_3, "field 'iv_four_ad_3'", ImageView.class);
    target.iv_four_ad_4 = Utils.findRequiredViewAsType(source, R.id.iv_four_ad_4, "field 'iv_four_ad_4'", ImageView.class);
    target.ll_qycp = Utils.findRequiredViewAsType(source, R.id.ll_qycp, "field 'll_qycp'", LinearLayout.class);
    target.tab_qy = Utils.findRequiredViewAsType(source, R.id.tab_qy, "field 'tab_qy'", TabLayout.class);
    target.vp_qy = Utils.findRequiredViewAsType(source, R.id.vp_qy, "field 'vp_qy'", ViewPager.class);
    target.rlv_goods = Utils.findRequiredViewAsType(source, R.id.rlv_goods, "field 'rlv_goods'", RecyclerView.class);
    target.floating_ad = Utils.findRequiredViewAsType(source, R.id.floating_ad, "field 'floating_ad'", FloatDragLayout.class);
    target.iv_floating_ad = Utils.findRequiredViewAsType(source, R.id.iv_floating_ad, "field 'iv_floating_ad'", ImageView.class);
    target.iv_close_floating = Utils.findRequiredViewAsType(source, R.id.iv_close_floating, "field 'iv_close_floating'", ImageView.class);
    target.ll_search_action = Utils.findRequiredViewAsType(source, R.id.ll_search_action, "field 'll_search_action'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws instead of clearing the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the fragment's references to the old view tree. Any field
    // added to the constructor needs a matching line here.
    target.iv_top_right_ad = null;
    target.srl_refresh = null;
    target.banner_head = null;
    target.iv_middle_ad_1 = null;
    target.iv_middle_ad_2 = null;
    target.ll_hyjx = null;
    target.iv_four_ad_1 = null;
    target.iv_four_ad_2 = null;
    target.iv_four_ad_3 = null;
    target.iv_four_ad_4 = null;
    target.ll_qycp = null;
    target.tab_qy = null;
    target.vp_qy = null;
    target.rlv_goods = null;
    target.floating_ad = null;
    target.iv_floating_ad = null;
    target.iv_close_floating = null;
    target.ll_search_action = null;

    // The parent unbind runs last, the reverse of the constructor order.
    super.unbind();
  }
}
