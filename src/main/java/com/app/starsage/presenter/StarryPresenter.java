/*
 * Loads the topic feed for StarryFragment through a StarryModel. The page number and pull-down
 * flag travel through the model and come back with the result, and this presenter uses them to
 * pick which view method to call.
 */
package com.app.starsage.presenter;

import com.app.starsage.entity.TopicEntity;
import com.app.starsage.model.StarryModel;
import com.app.starsage.ui.fragment.StarryFragment;

import java.util.List;

public class StarryPresenter implements IPresenter<StarryFragment> {
    private StarryFragment mView;
    private StarryModel mModel;

    @Override
    public void attachView(StarryFragment view) {
        this.mView = view;
        mModel = new StarryModel();
        mModel.attachPresenter(this);
    }


    public void getData(int page, boolean isPullDown) {
        mModel.getData(page, isPullDown);
    }

    /**
     * A pull-down always goes to pullDownSuccess whatever the page. Otherwise page 1 shows a fresh
     * list, and any other page appends. For example, page 1 with no pull-down calls showUI, and
     * page 3 calls getMoreDataSuccess.
     */
    public void getDataSuccess(List<TopicEntity.DataBean> data, int page, boolean isPullDown) {
        if (isPullDown) {
            mView.pullDownSuccess(data);
        } else {
            if (page == 1) {
                mView.showUI(data);
            } else {
                mView.getMoreDataSuccess(data);
            }
        }
    }

    /**
     * Failures are routed the same way. Only a failed first page with no pull-down replaces the
     * screen with the error UI.
     */
    public void getDataFailed(int page, boolean isPullDown) {
        if (isPullDown) {
            mView.pullDownFailed();
        } else {
            if (page == 1) {
                mView.showErrorUI();
            } else {
                mView.getMoreDataFailed();
            }
        }
    }

}
