/*
 * Base for fragments that hold a presenter and a loading dialog. onCreate creates the
 * LoadingDialog first and then calls initPresenter. Subclasses use the protected helpers to show
 * or hide either a loading dialog or an inline loading layout.
 */
package com.app.starsage.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.app.starsage.databinding.LayoutLoadingBinding;
import com.app.starsage.presenter.IPresenter;
import com.app.starsage.ui.view.LoadingDialog;

public abstract class BaseFragment<T extends IPresenter> extends Fragment {
    private T mPresenter;
    private LoadingDialog mLoadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so showLoading and dismissLoading do nothing if they are called
        // before it.
        mLoadingDialog = new LoadingDialog();
        initPresenter();
    }

    protected abstract void initPresenter();

    protected void showLoading() {
        if (null == mLoadingDialog) {
            return;
        }
        // Skipped when the fragment has no activity or the activity is finishing, so no dialog is
        // shown on a window that is going away.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        mLoadingDialog.show(getContext());
    }

    protected void dismissLoading() {
        if (null == mLoadingDialog) {
            return;
        }

        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }

        mLoadingDialog.dismiss();
    }

    /**
     * An inline alternative to the dialog that only switches the included layout's root between
     * VISIBLE and GONE, ignoring a null binding.
     */
    protected void showLayoutLoading(LayoutLoadingBinding layoutLoadingBinding) {
        if (layoutLoadingBinding == null) {
            return;
        }

        layoutLoadingBinding.getRoot().setVisibility(View.VISIBLE);
    }

    protected void dismissLayoutLoading(LayoutLoadingBinding layoutLoadingBinding) {
        if (layoutLoadingBinding == null) {
            return;
        }

        layoutLoadingBinding.getRoot().setVisibility(View.GONE);
    }
}
