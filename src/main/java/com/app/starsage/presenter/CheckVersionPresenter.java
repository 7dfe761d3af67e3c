/*
 * Forwards version-check requests from a view to a CheckVersionModel and forwards the outcome back
 * to the view. attachView must run first, because it creates the model and hands it this presenter
 * for its callbacks. Without it, checkVersion hits a null model.
 */
package com.app.starsage.presenter;

import com.app.starsage.entity.CheckVersionEntity;
import com.app.starsage.model.CheckVersionModel;
import com.app.starsage.ui.ICheckVersionView;

public class CheckVersionPresenter implements IPresenter<ICheckVersionView> {

    private CheckVersionModel mModel;
    private ICheckVersionView mView;

    @Override
    public void attachView(ICheckVersionView view) {
        mView = view;
        mModel = new CheckVersionModel();
        mModel.attachPresenter(this);
    }

    public void checkVersion() {
        mModel.checkVersion();
    }

    public void checkVersionSuccess(CheckVersionEntity entity) {
        mView.checkVersionSuccess(entity);
    }

    public void checkVersionFailed() {
        mView.checkVersionFailed();
    }
}
