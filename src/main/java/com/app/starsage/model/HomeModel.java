/*
 * Fetches the home screen data in one request and passes its data part to the attached
 * HomePresenter. Any failure reaches getHomeDataFailed.
 */
package com.app.starsage.model;

import com.app.starsage.entity.HomeEntity;
import com.app.starsage.net.HttpUtils;
import com.app.starsage.net.RequestParams;
import com.app.starsage.presenter.HomePresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeModel implements IModel<HomePresenter> {
    private HomePresenter mPresenter;

    @Override
    public void attachPresenter(HomePresenter presenter) {
        this.mPresenter = presenter;
    }

    public void getData() {
        // No parameters are added, so the map from a fresh RequestParams is sent as it is.
        RequestParams params = new RequestParams();

        HttpUtils.getApiService()
                .getHomeData(params.getMap())
                .enqueue(new Callback<HomeEntity>() {
                    @Override
                    public void onResponse(Call<HomeEntity> call, Response<HomeEntity> response) {
                        HomeEntity homeEntity = response.body();

                        // This check is stricter than in the other models because the data part
                        // must also be non-null. getHomeDataSuccess therefore never receives null,
                        // and an empty data reply counts as failure.
                        if (response.isSuccessful() && homeEntity != null && homeEntity.getData() != null) {
                            mPresenter.getHomeDataSuccess(homeEntity.getData());
                        } else {
                            mPresenter.getHomeDataFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<HomeEntity> call, Throwable t) {
                        mPresenter.getHomeDataFailed();
                    }
                });
    }
}
