/*
 * Binds four views of a shopping fragment's root view by id into the fragment's fields, and clears
 * them again on unbind before the base binding clears its own.
 */
package com.it.lepandiscount.module.shopping.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseFragment_ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ShoppingFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ShoppingFragment target;

  /**
   * The base constructor runs first, so the base binding's views are bound before these four.
   */
  public ShoppingFragment_ViewBinding(ShoppingFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, if the id is missing from the layout
    // or the view has another type.
    target.srl_refresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srl_refresh'", SmartRefreshLayout.class);
    target.iv_top_right_ad = Utils.findRequiredViewAsType(source, R.id.iv_top_right_ad, "field 'iv_top_right_ad'", ImageView.class);
    target.iv_shopping_head_ad = Utils.findRequiredViewAsType(source, R.id.iv_shopping_head_ad, "field 'iv_shopping_head_ad'", ImageView.class);
    target.rlv_data = Utils.findRequiredViewAsType(source, R.id.rlv_data, "field 'rlv_data'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShoppingFragment target = this.target;
    // Unbind works once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_refresh = null;
    target.iv_top_right_ad = null;
    target.iv_shopping_head_ad = null;
    target.rlv_data = null;

    super.unbind();
  }
}
