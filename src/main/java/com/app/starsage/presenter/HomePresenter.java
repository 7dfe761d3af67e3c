/*
 * Loads home-screen data for HomeFragment through a HomeModel. The model answers with the data
 * object on success or with a failure that shows the error UI. attachView must run before
 * getHomeData.
 */
package com.app.starsage.presenter;

import com.app.starsage.entity.HomeEntity;
import com.app.starsage.model.HomeModel;
import com.app.starsage.ui.fragment.HomeFragment;

public class HomePresenter implements IPresenter<HomeFragment> {
    private HomeFragment mView;
    private HomeModel mModel;

    @Override
    public void attachView(HomeFragment view) {
        this.mView = view;
        mModel = new HomeModel();
        mModel.attachPresenter(this);
    }

    public void getHomeData() {
        mModel.getData();
    }

    public void getHomeDataSuccess(HomeEntity.DataDTO data) {
        mView.showUI(data);
    }

    public void getHomeDataFailed() {
        mView.showErrorUI();
    }
}
