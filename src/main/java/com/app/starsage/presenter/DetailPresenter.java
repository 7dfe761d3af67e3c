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

    public void getDetailData(String id) {
        mModel.getDetailData(id);
    }

    public void getDetailDataSuccess(DetailEntity.DataBean data) {
        mView.showUIData(data);
    }

    public void getDetailDataFailed() {
        mView.showErrorUI();
    }

    /**
     * The type is passed through the model and comes back in both outcomes, so the view knows
     * which action a reply belongs to.
     */
    public void praise(String id, int type) {
        mModel.praise(id, type);
    }

    public void praiseSuccess(int type) {
        mView.praiseSuccess(type);
    }

    public void praiseFailed(int type) {
        mView.praiseFailed(type);
    }

    /**
     * Same as praise: the type is returned on both success and failure for the matching
     * action.
     */
    public void collect(String id, int type) {
        mModel.collect(id, type);
    }

    public void collectSuccess(int type) {
        mView.collectSuccess(type);
    }

    public void collectFailed(int type) {
        mView.collectFailed(type);
    }

}
