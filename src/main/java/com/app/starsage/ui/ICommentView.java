/*
 * Comment view callbacks in success and failure pairs for the first page, later pages and sending
 * a comment.
 */
package com.app.starsage.ui;

import com.app.starsage.entity.CommentEntity;
import com.app.starsage.entity.SendPostsEntity;

public interface ICommentView extends IView {
    void getCommentSuccess(CommentEntity.DataBean data);

    void getCommentFailed();

    void getMoreCommentSuccess(CommentEntity.DataBean data);

    void getMoreCommentFailed();

    void sendCommentSuccess(SendPostsEntity data);

    void sendCommentFailed();
}
