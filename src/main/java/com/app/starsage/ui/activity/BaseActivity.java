/*
 * Template base for activities. onCreate runs fixed steps in order: optional status bar styling,
 * the content view from createContentView, setupStatusBarView, creation of the loading dialog,
 * then initPresenter, setListeners and setData. Subclasses also get guarded helpers to show and
 * hide a blocking loading dialog and an inline loading layout.
 */
package com.app.starsage.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.app.starsage.databinding.LayoutLoadingBinding;
import com.app.starsage.presenter.IPresenter;
import com.app.starsage.ui.view.LoadingDialog;
import com.app.starsage.utils.StatusBarUtils;

public abstract class BaseActivity<T extends IPresenter> extends AppCompatActivity {
    private T mPresenter;
    private LoadingDialog mLoadingDialog;

    /**
     * Returns the inflated root view; subclasses create their binding here, so
     * the binding exists before every later hook.
     */
    protected abstract View createContentView();

    protected abstract void initPresenter();

    protected abstract void setListeners();

    protected abstract void setData();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar styling runs before setContentView; setupStatusBarView runs after it, once
        // the content views exist.
        if (isSetStatusBar()) {
            StatusBarUtils.setStatusBar(this);
        }
        setContentView(createContentView());
        setupStatusBarView();
        // The dialog is created before the three hooks so setData can call showLoading. Before
        // this point mLoadingDialog is null and both helpers return without effect.
        mLoadingDialog = new LoadingDialog();
        initPresenter();
        setListeners();
        setData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * @return 是否需要设置状态栏
     */
    protected boolean isSetStatusBar() {
        return false;
    }

    /**
     * 设置状态栏位置
     */
    protected void setupStatusBarView() {
    }

    protected void showLoading() {
        if (mLoadingDialog == null) {
            return;
        }
        // Skipped once the activity is finishing, so a late request result does not show a dialog
        // over a closing screen.
        if (isFinishing()) {
            return;
        }
        mLoadingDialog.show(this);
    }

    protected void dismissLoading() {
        if (mLoadingDialog == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        // Any exception from dismiss is caught and printed so a late dismiss cannot crash the
        // activity.
        try {
            mLoadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both layout helpers ignore a null binding. Hiding uses GONE, so the hidden layout takes no
     * space.
     */
    protected void showLayoutLoading(LayoutLoadingBinding binding){
        if (binding== null) return;
        binding.getRoot().setVisibility(View.VISIBLE);
    }

    protected void dismissLayoutLoading(LayoutLoadingBinding binding){
        if (binding== null) return;
        binding.getRoot().setVisibility(View.GONE);
    }
}
