package com.app.starsage.presenter;

import com.app.starsage.entity.CommentEntity;
import com.app.starsage.entity.SendPostsEntity;
import com.app.starsage.model.CommentModel;
import com.app.starsage.ui.ICommentView;

public class CommentPresenter implements IPresenter<ICommentView> {

    private ICommentView mView;
    private CommentModel mCommentModel;

    @Override
    public void attachView(ICommentView view) {
        this.mView = view;
        mCommentModel = new CommentModel();
        mCommentModel.attachPresenter(this);
    }

    /**
     * isMore is only handed to the model. Replies come back through either the first-load pair or
     * the more pair of callbacks, and this presenter does no routing.
     */
    public void getCommentList(String userId, int type, String lastId, boolean isMore) {
        mCommentModel.getCommentList(userId, type, lastId, isMore);
    }

    public void getCommentSuccess(CommentEntity.DataBean data) {
        mView.getCommentSuccess(data);
    }

    public void getCommentFailed() {
        mView.getCommentFailed();
    }

    public void getMoreCommentSuccess(CommentEntity.DataBean data) {
        mView.getMoreCommentSuccess(data);
    }

    public void getMoreCommentFailed() {
        mView.getMoreCommentFailed();
    }

    /**
     * All arguments reach the model unchanged, including whoIsCommentedId. The result arrives at
     * sendCommentSuccess or sendCommentFailed.
     */
    public void sendComment(String content, int type, String id, String userId,
                            String whoIsCommentedId) {
        mCommentModel.sendComment(content, type, id, userId, whoIsCommentedId);
    }

    public void sendCommentSuccess(SendPostsEntity data) {
        mView.sendCommentSuccess(data);
    }

    public void sendCommentFailed() {
        mView.sendCommentFailed();
    }

}
