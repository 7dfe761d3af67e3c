/*
 * Reads saved history through a HistoryModel and shows it on the history screen. attachView
 * creates the model and registers this presenter, and getHistory then asks the model, which
 * answers with getHistorySuccess.
 */
package com.app.starsage.presenter;

import com.app.starsage.entity.History;
import com.app.starsage.model.HistoryModel;
import com.app.starsage.ui.activity.HistoryActivity;
import com.blankj.utilcode.util.CollectionUtils;

import java.util.List;

public class HistoryPresenter implements IPresenter<HistoryActivity> {
    private HistoryActivity mView;
    private HistoryModel mModel;

    public HistoryPresenter() {
    }

    @Override
    public void attachView(HistoryActivity view) {
        this.mView = view;
        mModel = new HistoryModel();
        mModel.attachPresenter(this);
    }

    public void getHistory() {
        mModel.getHistoryByTimeDesc();
    }

    public void getHistorySuccess(List<History> data) {
        // A null or empty list shows the empty state, and anything else is handed to the view
        // unchanged.
        if (CollectionUtils.isEmpty(data)) {
            mView.showEmptyUI();
        } else {
            mView.showUI(data);
        }
    }
}
