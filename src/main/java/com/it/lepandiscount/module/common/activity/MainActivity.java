/*
 * Launcher screen. initData creates the four tab fragments, sorts them by their FragmentDataBean
 * index and adds one tab per fragment in that order. Every fragment goes into fl_content hidden,
 * and the first is shown in the same transaction. Tab position i therefore matches
 * fragments.get(i), which the tab listener relies on. Until the policy is agreed a policy dialog
 * is shown: exit finishes the activity, and agree stores policy_agree in MMKV.
 */
package com.it.lepandiscount.module.common.activity;

import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseActivity;
import com.it.lepandiscount.base.BaseFragment;
import com.it.lepandiscount.module.common.bean.FragmentDataBean;
import com.it.lepandiscount.module.home.fragment.HomeFragment;
import com.it.lepandiscount.module.mine.fragment.MineFragment;
import com.it.lepandiscount.module.rights.fragment.RightsFragment;
import com.it.lepandiscount.module.shopping.fragment.ShoppingFragment;
import com.it.lepandiscount.widget.dialog.PolicyDialog;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Launcher. The four tab fragments are all added and switched by show and hide; the tab bar is
 * built from each fragment's FragmentDataBean. The policy dialog shows until the user agrees.
 */
public class MainActivity extends BaseActivity {

    private TabLayout tab_bar;

    private List<BaseFragment> fragments;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        tab_bar = findViewById(R.id.tab_bar);

        // Arrays.asList gives a fixed-size list. Sorting it is allowed because sorting only
        // replaces elements.
        fragments = Arrays.asList(HomeFragment.init(), RightsFragment.init(), ShoppingFragment.init(), MineFragment.init());
        // Each fragment must return a tab bean, since it is dereferenced here. Only the index
        // values set the order, so a fragment with index 0 becomes the first tab whatever its
        // place above.
        fragments.sort(Comparator.comparingInt(fragment -> fragment.getTabDataBean().getIndex()));

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (BaseFragment fragment : fragments) {
            FragmentDataBean bean = fragment.getTabDataBean();
            tab_bar.addTab(tab_bar.newTab().setText(bean.getTitle()).setIcon(bean.getIconRes()));
            transaction.add(R.id.fl_content, fragment).hide(fragment);
        }
        // TabLayout selects the first tab it adds, but no listener is registered yet. Showing
        // fragments.get(0) here keeps the visible fragment in step with the selected tab.
        transaction.show(fragments.get(0)).commit();

        // Defaults to false, so a fresh install sees the dialog. Only onAgreeClick writes true.
        if (!mmkv.getBoolean("policy_agree", false)) {
            showPolicyDialog();
        }
    }

    private void showPolicyDialog() {
        PolicyDialog policyDialog = PolicyDialog.init();
        policyDialog.setOnPolicyDialogClickListener(new PolicyDialog.OnPolicyDialogClickListener() {
            @Override
            public void onExitClick() {
                finish();
            }

            @Override
            public void onAgreeClick() {
                mmkv.putBoolean("policy_agree", true);
            }
        });
        policyDialog.show(getSupportFragmentManager(), "policy");
    }

    @Override
    protected void initListener() {
        tab_bar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (int i = 0; i < fragments.size(); i++) {
                    // For example, selecting position 2 shows fragments.get(2) and hides 0, 1 and
                    // 3 in one commit.
                    if (i == tab.getPosition()) {
                        transaction.show(fragments.get(i));
                    } else {
                        transaction.hide(fragments.get(i));
                    }
                }
                transaction.commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
