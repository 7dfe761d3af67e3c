/*
 * Loads, pages and deletes the user's posts for PostsActivity through a PostsModel. Each request
 * has a success and a failure callback that the model calls, and each callback forwards one-to-one
 * to the view.
 */
package com.app.starsage.presenter;

import com.app.starsage.entity.PostsEntity;
import com.app.starsage.model.PostsModel;
import com.app.starsage.ui.activity.PostsActivity;

public class PostsPresenter implements IPresenter<PostsActivity> {
    private PostsActivity mView;
    private PostsModel mModel;

    @Override
    public void attachView(PostsActivity view) {
        this.mView = view;
        mModel = new PostsModel();
        mModel.attachPresenter(this);
    }

    /**
     * isLoadMore is passed to the model, and results come back as either first-load or load-more
     * callbacks.
     */
    public void getData(String page, boolean isLoadMore) {
        mModel.getData(page, isLoadMore);
    }

    public void getDataSuccess(PostsEntity data) {
        mView.showUI(data);
    }

    public void getDataFailed() {
        mView.showErrorUI();
    }

    public void loadMoreSuccess(PostsEntity data) {
        mView.loadMoreSuccess(data);
    }

    public void loadMoreFailed() {
        mView.loadMoreFailed();
    }

    /**
     * The list position travels through the model and comes back in both outcomes, so the view
     * knows which row to remove or restore. topicId is what the server uses to find the post.
     */
    public void delete(int position, long topicId) {
        mModel.delete(position, topicId);
    }

    public void deleteSuccess(int position) {
        mView.deleteSuccess(position);
    }

    public void deleteFailed(int position) {
        mView.deleteFailed(position);
    }
}
