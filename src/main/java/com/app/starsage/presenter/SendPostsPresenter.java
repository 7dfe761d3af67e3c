/*
 * Publishes a new post from SendPostsActivity through a SendPostsModel. The model reports back
 * through sendPostsSuccess or sendPostsFailed. attachView must be called first so that the model
 * exists and knows this presenter.
 */
package com.app.starsage.presenter;

import com.app.starsage.entity.ImageEntity;
import com.app.starsage.entity.SendPostsEntity;
import com.app.starsage.model.SendPostsModel;
import com.app.starsage.ui.activity.SendPostsActivity;

import java.util.List;

public class SendPostsPresenter implements IPresenter<SendPostsActivity> {
    private SendPostsActivity mView;
    private SendPostsModel mModel;

    @Override
    public void attachView(SendPostsActivity view) {
        this.mView = view;
        mModel = new SendPostsModel();
        mModel.attachPresenter(this);
    }

    /**
     * The text, images and device name go to the model together. The outcome arrives through
     * sendPostsSuccess or sendPostsFailed.
     */
    public void sendPosts(String desc, List<ImageEntity> imgList, String device) {
        mModel.sendPosts(desc, imgList, device);
    }

    public void sendPostsSuccess(SendPostsEntity data) {
        mView.sendPostsSuccess(data);
    }

    /**
     * Failure carries no detail, so the view can only show a generic message.
     */
    public void sendPostsFailed() {
        mView.sendPostsFailed();
    }
}
