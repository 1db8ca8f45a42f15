/*
 * Base of the tab and page fragments. onCreateView inflates the subclass's layout, binds
 * ButterKnife to that root, and runs initData and then initListener before returning the view.
 * Both hooks can therefore look views up through rootView. The unbinder from that bind is released
 * in onDestroyView. getTabDataBean exposes the protected tab description, which MainActivity reads
 * to build its tab bar.
 */
package com.it.lepandiscount.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.it.lepandiscount.module.common.bean.FragmentDataBean;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected View rootView;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // False because the fragment manager attaches the returned view to the container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        initListener();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView, so the fragment stops holding the destroyed
        // views.
        unbinder.unbind();
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initListener();

    /**
     * The tab this fragment gives the launcher's tab bar; fragments that are not tabs give none.
     */
    protected FragmentDataBean getFragmentDataBean() {
        return null;
    }

    public FragmentDataBean getTabDataBean() {
        return getFragmentDataBean();
    }

    @Override
    public void onClick(View v) {
    }
}
