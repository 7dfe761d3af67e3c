/*
 * Collect-list view callbacks: separate first-page outcomes (data, empty, error) and load-more
 * outcomes (more data, failure).
 */
package com.app.starsage.ui;

import com.app.starsage.entity.CollectListEntity;

import java.util.List;

public interface ICollectView extends IView {
    void showUIData(List<CollectListEntity.DataBean> data);

    void showEmptyUI();

    void showErrorUI();

    void loadMoreSuccess(List<CollectListEntity.DataBean> data);

    void loadMoreFailed();
}
