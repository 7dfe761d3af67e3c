/*
 * Loads one page of the topic feed for the current user and passes it to StarryPresenter with the
 * page number and the pull-down flag. A reply succeeds when the HTTP status is successful and both
 * body and data are non-null; anything else, and any network error, is a failure.
 */
package com.app.starsage.model;

import com.app.starsage.UserManager;
import com.app.starsage.entity.TopicEntity;
import com.app.starsage.net.HttpUtils;
import com.app.starsage.net.RequestParams;
import com.app.starsage.presenter.StarryPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarryModel implements IModel<StarryPresenter> {
    private StarryPresenter mPresenter;

    @Override
    public void attachPresenter(StarryPresenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Only page is sent to the server; page and isPullDown are both captured by the callback and
     * echoed back unchanged on success and failure, so the presenter knows which request a reply
     * belongs to.
     */
    public void getData(int page, boolean isPullDown) {
        RequestParams params = new RequestParams();
        params.addParams("page", String.valueOf(page));
        params.addParams("uid", UserManager.getInstance().getUid());
        HttpUtils.getApiService().getTopicData(params.getMap()).enqueue(new Callback<TopicEntity>() {
            @Override
            public void onResponse(Call<TopicEntity> call, Response<TopicEntity> response) {
                TopicEntity body = response.body();
                if (response.isSuccessful() && body != null && body.getData() != null) {
                    mPresenter.getDataSuccess(body.getData(), page, isPullDown);
                } else {
                    mPresenter.getDataFailed(page, isPullDown);
                }
            }

            @Override
            public void onFailure(Call<TopicEntity> call, Throwable t) {
                mPresenter.getDataFailed(page, isPullDown);
            }
        });
    }
}
