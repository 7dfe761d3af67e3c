/*
 * Starts the startup config load for SplashActivity through a SplashModel. attachView must run
 * before loadConfig, and no callback is defined in this class.
 */
package com.app.starsage.presenter;

import com.app.starsage.model.SplashModel;
import com.app.starsage.ui.activity.SplashActivity;

public class SplashPresenter implements IPresenter<SplashActivity> {

    private SplashActivity mView;
    private SplashModel mModel;

    @Override
    public void attachView(SplashActivity view) {
        this.mView = view;
        mModel = new SplashModel();
        mModel.attachPresenter(this);
    }

    public void loadConfig() {
        mModel.loadConfig();
    }

}
