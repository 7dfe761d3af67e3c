/*
 * Lists the current user's own posts one page at a time and deletes a post, reporting to the
 * attached PostsPresenter. getData uses isLoadMore to choose between the first-page and load-more
 * callbacks and passes on the whole PostsEntity. delete sends the post id and carries the caller's
 * list position back in both outcomes, so the presenter learns which position a reply belongs to.
 * Both requests read the uid from UserManager at call time.
 */
package com.app.starsage.model;

import com.app.starsage.UserManager;
import com.app.starsage.entity.PostsEntity;
import com.app.starsage.entity.ResultEntity;
import com.app.starsage.net.HttpUtils;
import com.app.starsage.net.RequestParams;
import com.app.starsage.presenter.PostsPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostsModel implements IModel<PostsPresenter> {
    private PostsPresenter mPresenter;

    @Override
    public void attachPresenter(PostsPresenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * page arrives as a string and is sent unchanged. isLoadMore is captured by the callback, so
     * each request keeps its own kind.
     */
    public void getData(String page, boolean isLoadMore) {
        RequestParams params = new RequestParams();
        params.addParams("uid", UserManager.getInstance().getUid());
        params.addParams("page", page);

        HttpUtils.getApiService()
                .userTopic(params.getMap())
                .enqueue(new Callback<PostsEntity>() {
                    @Override
                    public void onResponse(Call<PostsEntity> call, Response<PostsEntity> response) {
                        PostsEntity postsEntity = response.body();

                        // A null body counts as failure, so only a non-null entity reaches the
                        // success calls.
                        if (response.isSuccessful() && postsEntity != null) {
                            if (isLoadMore) {
                                mPresenter.loadMoreSuccess(postsEntity);
                            } else {
                                mPresenter.getDataSuccess(postsEntity);
                            }
                        } else {
                            if (isLoadMore) {
                                mPresenter.loadMoreFailed();
                            } else {
                                mPresenter.getDataFailed();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<PostsEntity> call, Throwable t) {
                        // Network and conversion errors follow the same flag, so a failed extra
                        // page is never reported as a failed first load.
                        if (isLoadMore) {
                            mPresenter.loadMoreFailed();
                        } else {
                            mPresenter.getDataFailed();
                        }
                    }
                });
    }

    /**
     * pos is never sent to the server; only uid and cid are. The callback captures pos and returns
     * it, so delete(3, 987) ends in deleteSuccess(3) or deleteFailed(3).
     */
    public void delete(int pos, long cid) {
        RequestParams params = new RequestParams();
        params.addParams("uid", UserManager.getInstance().getUid());
        params.addParams("cid", String.valueOf(cid));

        HttpUtils.getApiService()
                .deltopic(params.getMap())
                .enqueue(new Callback<ResultEntity>() {
                    @Override
                    public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                        ResultEntity resultEntity = response.body();

                        // Deletion counts only with a successful status, a non-null body and code
                        // 0. Any other reply goes to deleteFailed with the same position.
                        if (response.isSuccessful() && resultEntity != null && resultEntity.getCode() == 0) {
                            mPresenter.deleteSuccess(pos);
                        } else {
                            mPresenter.deleteFailed(pos);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultEntity> call, Throwable t) {
                        mPresenter.deleteFailed(pos);
                    }
                });
    }
}
