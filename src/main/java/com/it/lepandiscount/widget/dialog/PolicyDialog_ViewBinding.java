/*
 * ButterKnife binding for PolicyDialog: the constructor fills its content, disagree and agree text
 * fields from the given view, and unbind sets all three back to null.
 */
package com.it.lepandiscount.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.it.lepandiscount.R;

public class PolicyDialog_ViewBinding implements Unbinder {
  private PolicyDialog target;

  @UiThread
  public PolicyDialog_ViewBinding(PolicyDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or is not a TextView, and the quoted
    // field name appears in that message.
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_dis_agree = Utils.findRequiredViewAsType(source, R.id.tv_dis_agree, "field 'tv_dis_agree'", TextView.class);
    target.tv_agree = Utils.findRequiredViewAsType(source, R.id.tv_agree, "field 'tv_agree'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PolicyDialog target = this.target;
    // Clearing target first means a second unbind call fails here rather than nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_dis_agree = null;
    target.tv_agree = null;
  }
}
