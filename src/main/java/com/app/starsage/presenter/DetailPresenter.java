package com.app.starsage.presenter;

import com.app.starsage.entity.DetailEntity;
import com.app.starsage.model.DetailModel;
import com.app.starsage.ui.activity.DetailActivity;

public class DetailPresenter implements IPresenter<DetailActivity> {

    private DetailActivity mView;
    private DetailModel mModel;

    @Override
    public void attachView(DetailActivity view) {
        this.mView = view;
        mModel = new DetailModel();
        mModel.attachPresenter(this);
    }

    public void getDetailData(String userId) {
        mModel.getDetailData(userId);
    }

    public void getDetailDataSuccess(DetailEntity.DataBean data) {
        mView.showUIData(data);
    }

    public void getDetailDataFailed() {
        mView.showErrorUI();
    }

    /**
     * The position is passed through the model and comes back in both outcomes, so the view can
     * update that one item.
     */
    public void praise(String id, int position) {
        mModel.praise(id, position);
    }

    public void praiseSuccess(int position) {
        mView.praiseSuccess(position);
    }

    public void praiseFailed(int position) {
        mView.praiseFailed(position);
    }

    /**
     * Same as praise: the position is returned on both success and failure for the matching list
     * item.
     */
    public void collect(String id, int position) {
        mModel.collect(id, position);
    }

    public void collectSuccess(int position) {
        mView.collectSuccess(position);
    }

    public void collectFailed(int position) {
        mView.collectFailed(position);
    }

}
