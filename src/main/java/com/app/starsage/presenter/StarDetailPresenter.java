package com.app.starsage.presenter;

import com.app.starsage.entity.StarDetailEntity;
import com.app.starsage.model.StarDetailModel;
import com.app.starsage.ui.activity.StarDetailActivity;

public class StarDetailPresenter implements IPresenter<StarDetailActivity> {
    private StarDetailActivity mView;
    private StarDetailModel mModel;

    @Override
    public void attachView(StarDetailActivity view) {
        this.mView = view;
        mModel = new StarDetailModel();
        mModel.attachPresenter(this);
    }

    /**
     * The star name goes to the model, and the result arrives as a DataDTO or as a failure that
     * shows the error UI.
     */
    public void getData(String starName) {
        mModel.getData(starName);
    }

    public void getDataSuccess(StarDetailEntity.DataDTO data) {
        mView.showUI(data);
    }

    public void getDataFailed() {
        mView.showErrorUI();
    }

}
