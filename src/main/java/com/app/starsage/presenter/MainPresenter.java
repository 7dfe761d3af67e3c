/*
 * Forwards user-info and activation requests from MainActivity to a MainModel. attachView must run
 * first to create the model and register this presenter.
 */
package com.app.starsage.presenter;

import com.app.starsage.model.MainModel;
import com.app.starsage.ui.activity.MainActivity;

public class MainPresenter implements IPresenter<MainActivity> {

    private MainActivity mView;
    private MainModel mModel;

    @Override
    public void attachView(MainActivity view) {
        this.mView = view;
        mModel = new MainModel();
        mModel.attachPresenter(this);
    }

    public void getUserInfo() {
        mModel.getUserInfo();
    }

    public void activation(String code) {
        mModel.activation(code);
    }

    /**
     * Activation results are passed to protected hooks whose bodies are empty here, so a subclass
     * overrides them to react to the message.
     */
    public void activationSuccess(String message) {
        onActivationSuccess(message);
    }

    public void activationFailed(String message) {
        onActivationFailed(message);
    }

    protected void onActivationSuccess(String message) {
    }

    protected void onActivationFailed(String message) {
    }
}
