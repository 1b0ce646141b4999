/*
 * Builds a fragment's view in a fixed order: inflate the layout, bind views with ButterKnife,
 * create and attach the presenter, then let the subclass set up its views and listeners.
 * onDestroyView undoes this, detaching the presenter before unbinding the views.
 */
package com.kx.taojin.mvp.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kx.taojin.base.CommonFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment with a presenter: inflates getLayoutId, binds its views, creates the presenter and
 * attaches itself to it, then runs initViews and initListeners.
 */
public abstract class BaseMvpFragment extends CommonFragment {

    private BasePresenter presenter;
    private Unbinder unbinder;

    protected abstract BasePresenter createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initListeners();

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // createPresenter may return null, so a fragment without a presenter is allowed; both
        // attach and detach skip a null presenter.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        // Runs after binding and attaching, so bound fields and the presenter are ready when
        // initViews and initListeners use them.
        initViews();
        initListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching before unbinding means the presenter is attached only while the bound fields
        // are still set.
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
