package com.core.base.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Sets the layout from getLayoutId as content through data binding, then runs initView and, after
 * it, initData, so data loading can rely on the views set up in initView.
 */
public abstract class BaseActivity<T extends ViewDataBinding> extends AppCompatActivity {

    private T mBinding;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        initView();
        initData();
    }

    /**
     * Null until onCreate has set the content.
     */
    public T getBinding() {
        return mBinding;
    }

    public T getViewDataBinding() {
        return mBinding;
    }
}
