/*
 * Links a favourites view to a CollectModel for a first page and for further pages. Requests go
 * through the model, which reports back through the paired success and failure methods. attachView
 * must be called before either request.
 */
package com.app.starsage.presenter;

import com.app.starsage.entity.CollectListEntity;
import com.app.starsage.model.CollectModel;
import com.app.starsage.ui.ICollectView;
import com.blankj.utilcode.util.CollectionUtils;

import java.util.List;

public class CollectPresenter implements IPresenter<ICollectView> {
    private ICollectView mView;
    private CollectModel mModel;

    @Override
    public void attachView(ICollectView view) {
        this.mView = view;
        mModel = new CollectModel();
        mModel.attachPresenter(this);
    }

    public void getCollectData(String userId, int page) {
        mModel.getCollectData(userId, page);
    }

    public void loadMore(String userId, int page) {
        mModel.loadMore(userId, page);
    }


    public void getCollectDataSuccess(List<CollectListEntity.DataBean> data) {
        // An empty or null list on the first load shows the empty state instead of an empty list.
        if (CollectionUtils.isEmpty(data)) {
            mView.showEmptyUI();
        } else {
            mView.showUIData(data);
        }
    }

    public void getCollectDataFailed() {
        mView.showErrorUI();
    }

    public void loadMoreSuccess(List<CollectListEntity.DataBean> data) {
        // More-page results skip the empty check, so an empty page is handed to the view as it is.
        mView.loadMoreSuccess(data);
    }

    public void loadMoreFailed() {
        mView.loadMoreFailed();
    }
}
