/*
 * Relays today-visible data requests from TodayVisibleFragment to a TodayVisibleModel, and passes
 * the model's results back to the fragment. attachView must run first: it stores the fragment and
 * creates a new model wired back to this presenter. Otherwise mModel is null when getData is
 * called. The model later calls the success and failure methods.
 */
package com.app.starsage.presenter;

import com.app.starsage.entity.TodayVisibleEntity;
import com.app.starsage.model.TodayVisibleModel;
import com.app.starsage.ui.fragment.TodayVisibleFragment;

import java.util.List;

public class TodayVisiblePresenter implements IPresenter<TodayVisibleFragment> {
    private TodayVisibleFragment mView;
    private TodayVisibleModel mModel;

    @Override
    public void attachView(TodayVisibleFragment view) {
        mView = view;
        mModel = new TodayVisibleModel();
        mModel.attachPresenter(this);
    }

    public void getData(int page, double longitude, double latitude) {
        mModel.getData(page, longitude, latitude);
    }

    public void getDataSuccess(TodayVisibleEntity.DataDTO dataBean) {
        mView.showUI(dataBean);
    }

    public void getDataFailed() {
        mView.showErrorUI();
    }

    /**
     * Load-more results go to a different fragment callback than first-page results, so the
     * fragment can append rather than replace.
     */
    public void getMoreDataSuccess(List<TodayVisibleEntity.DataDTO.ViewStarDTO> data) {
        mView.getMoreDataSuccess(data);
    }

    public void getMoreDataFailed() {
        mView.getMoreDataFailed();
    }
}
