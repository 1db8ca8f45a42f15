/*
 * Fills the single goods card fragment's view fields from its layout by id when constructed, and
 * nulls them on unbind, wrapped around the base fragment binding.
 */
package com.it.lepandiscount.module.shopping.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseFragment_ViewBinding;

public class GoodsListFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared in unbind; null means the fields have already been released.
   */
  private GoodsListFragment target;

  @UiThread
  public GoodsListFragment_ViewBinding(GoodsListFragment target, View source) {
    // The base class binds its own views before these fields are filled.
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so the layout must
    // contain all seven views.
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_back_price = Utils.findRequiredViewAsType(source, R.id.tv_back_price, "field 'tv_back_price'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_market_price = Utils.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tv_market_price'", TextView.class);
    target.tv_product_coupon = Utils.findRequiredViewAsType(source, R.id.tv_product_coupon, "field 'tv_product_coupon'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsListFragment target = this.target;
    // Calling unbind twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_root = null;
    target.iv_icon = null;
    target.tv_title = null;
    target.tv_back_price = null;
    target.tv_price = null;
    target.tv_market_price = null;
    target.tv_product_coupon = null;

    // Base bindings are released last.
    super.unbind();
  }
}
