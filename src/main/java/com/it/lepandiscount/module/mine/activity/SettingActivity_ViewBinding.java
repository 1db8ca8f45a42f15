/*
 * ButterKnife binding for SettingActivity. The constructor finds the back icon, the three setting
 * rows, the logout text and the version text in the source view and stores them in the activity's
 * fields. unbind clears those fields again. findRequiredViewAsType throws, naming the field, if an
 * id is missing or its view has another type, so the layout and these fields must stay in step.
 */
package com.it.lepandiscount.module.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.it.lepandiscount.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rl_about_use = Utils.findRequiredViewAsType(source, R.id.rl_about_use, "field 'rl_about_use'", RelativeLayout.class);
    target.rl_user_aggrement = Utils.findRequiredViewAsType(source, R.id.rl_user_aggrement, "field 'rl_user_aggrement'", RelativeLayout.class);
    target.rl_privity = Utils.findRequiredViewAsType(source, R.id.rl_privity, "field 'rl_privity'", RelativeLayout.class);
    target.tv_logout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tv_logout'", TextView.class);
    target.tv_version_name = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tv_version_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local before the field is cleared so the view fields can still be nulled. A second
    // unbind finds null and throws.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.rl_about_use = null;
    target.rl_user_aggrement = null;
    target.rl_privity = null;
    target.tv_logout = null;
    target.tv_version_name = null;
  }
}
