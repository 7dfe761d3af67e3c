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
     * isLoadMore is only handed to the model. Replies come back through either the first-load pair
     * or the more pair of callbacks, and this presenter does no routing.
     */
    public void getCommentList(String id, int page, String cmt, boolean isLoadMore) {
        mCommentModel.getCommentList(id, page, cmt, isLoadMore);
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
     * All arguments reach the model unchanged, including focmt. The result arrives at
     * sendCommentSuccess or sendCommentFailed.
     */
    public void sendComment(String content, int toUid, String commentId, String rootPid,
                            String focmt) {
        mCommentModel.sendComment(content, toUid, commentId, rootPid, focmt);
    }

    public void sendCommentSuccess(SendPostsEntity data) {
        mView.sendCommentSuccess(data);
    }

    public void sendCommentFailed() {
        mView.sendCommentFailed();
    }

}
