/*
 * Camera settings screen that only inflates its layout. The presenter, listener and data hooks are
 * empty, so BaseActivity's onCreate runs them to no effect.
 */
package com.app.starsage.ui.activity;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.app.starsage.databinding.ActivityCameraSettingBinding;

public class CameraSettingActivity extends BaseActivity {
    private ActivityCameraSettingBinding mBinding;

    private AlertDialog mIntervalDialog;
    private NumberPicker mNumberPickerView;

    @Override
    protected View createContentView() {
        // The binding is created here because BaseActivity calls createContentView before the other
        // hooks.
        mBinding = ActivityCameraSettingBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    /**
     * No presenter is created, so this screen receives no presenter callbacks.
     */
    @Override
    protected void initPresenter() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void setData() {

    }
}
