/*
 * Loads pages of comments for an item and posts new comments, reporting each outcome to the
 * attached CommentPresenter. Both requests read the current uid from UserManager at call time
 * instead of taking it as an argument. getCommentList uses its isLoadMore flag to choose between
 * the first-load and more-comments callbacks, while sendComment has its own success and failure
 * pair. The callbacks read mPresenter, so attachPresenter must come first.
 */
package com.app.starsage.model;

import com.app.starsage.UserManager;
import com.app.starsage.entity.CommentEntity;
import com.app.starsage.entity.SendPostsEntity;
import com.app.starsage.net.HttpUtils;
import com.app.starsage.net.RequestParams;
import com.app.starsage.presenter.CommentPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentModel implements IModel<CommentPresenter> {
    private CommentPresenter mPresenter;

    @Override
    public void attachPresenter(CommentPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * The anonymous callback captures isLoadMore, so each request keeps its own kind even when
     * several are in flight. For example, page 1 with false ends in getCommentSuccess or
     * getCommentFailed, and page 2 with true ends in getMoreCommentSuccess or
     * getMoreCommentFailed.
     */
    public void getCommentList(String id, int page, String cmt, boolean isLoadMore) {
        RequestParams params = new RequestParams();
        params.addParams("id", id);
        params.addParams("page", String.valueOf(page));
        params.addParams("cmt", cmt);
        params.addParams("uid", UserManager.getInstance().getUid());

        HttpUtils.getApiService()
                .getCommentList(params.getMap())
                .enqueue(new Callback<CommentEntity>() {
                    @Override
                    public void onResponse(Call<CommentEntity> call, Response<CommentEntity> response) {
                        CommentEntity commentEntity = response.body();

                        // A null body counts as failure, so getData is called only on a non-null
                        // entity.
                        if (response.isSuccessful() && commentEntity != null) {
                            if (isLoadMore) {
                                mPresenter.getMoreCommentSuccess(commentEntity.getData());
                            } else {
                                mPresenter.getCommentSuccess(commentEntity.getData());
                            }
                        } else {
                            if (isLoadMore) {
                                mPresenter.getMoreCommentFailed();
                            } else {
                                mPresenter.getCommentFailed();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommentEntity> call, Throwable t) {
                        if (isLoadMore) {
                            mPresenter.getMoreCommentFailed();
                        } else {
                            mPresenter.getCommentFailed();
                        }
                    }
                });
    }

    /**
     * toUid is an int that is sent as its string form. The sender is the uid stored in
     * UserManager, and the whole SendPostsEntity, not just a data part, goes to the presenter.
     */
    public void sendComment(String content, int toUid, String commentId, String rootPid, String focmt) {
        RequestParams params = new RequestParams();
        params.addParams("content", content);
        params.addParams("toUid", String.valueOf(toUid));
        params.addParams("commentId", commentId);
        params.addParams("rootPid", rootPid);
        params.addParams("fromUid", UserManager.getInstance().getUid());
        params.addParams("focmt", focmt);

        HttpUtils.getApiService()
                .comment(params.getMap())
                .enqueue(new Callback<SendPostsEntity>() {
                    @Override
                    public void onResponse(Call<SendPostsEntity> call, Response<SendPostsEntity> response) {
                        SendPostsEntity sendCommentEntity = response.body();

                        // No result code is checked here, unlike praise and collect in
                        // DetailModel. A successful HTTP status with a parsed body is enough to
                        // count as sent.
                        if (response.isSuccessful() && sendCommentEntity != null) {
                            mPresenter.sendCommentSuccess(sendCommentEntity);
                        } else {
                            mPresenter.sendCommentFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<SendPostsEntity> call, Throwable t) {
                        mPresenter.sendCommentFailed();
                    }
                });
    }
}
