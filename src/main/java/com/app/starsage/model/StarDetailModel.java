/*
 * Loads detail data for one star by name and hands the data object to StarDetailPresenter, or
 * signals failure. A reply succeeds when the HTTP status is successful and both body and data are
 * non-null; the body's code is not checked. Network errors and every other reply go to the same
 * getDataFailed.
 */
package com.app.starsage.model;

import com.app.starsage.entity.StarDetailEntity;
import com.app.starsage.net.HttpUtils;
import com.app.starsage.net.RequestParams;
import com.app.starsage.presenter.StarDetailPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarDetailModel implements IModel<StarDetailPresenter> {
    private StarDetailPresenter mPresenter;

    @Override
    public void attachPresenter(StarDetailPresenter presenter) {
        mPresenter = presenter;
    }

    public void getData(String starName) {
        RequestParams params = new RequestParams();
        // The name is not checked locally, so an empty or unknown name is sent to the server as
        // given.
        params.addParams("name", starName);
        HttpUtils.getApiService().getDetailData(params.getMap()).enqueue(new Callback<StarDetailEntity>() {
            @Override
            public void onResponse(Call<StarDetailEntity> call, Response<StarDetailEntity> response) {
                StarDetailEntity body = response.body();
                if (response.isSuccessful() && body != null && body.getData() != null) {
                    mPresenter.getDataSuccess(body.getData());
                } else {
                    mPresenter.getDataFailed();
                }
            }

            @Override
            public void onFailure(Call<StarDetailEntity> call, Throwable t) {
                mPresenter.getDataFailed();
            }
        });
    }
}
