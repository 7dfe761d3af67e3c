/*
 * Loads one item's detail and sends the current user's praise and collect actions, reporting each
 * result to the attached DetailPresenter. Each method builds RequestParams, enqueues an
 * asynchronous call and maps the reply to a success or failed presenter call. getDetailData
 * accepts any parsed body, while praise and collect also require the server's result code to be 0.
 * The type argument of praise and collect is handed back to the presenter in both outcomes, so
 * each reply stays matched to the action that started it.
 */
package com.app.starsage.model;

import com.app.starsage.UserManager;
import com.app.starsage.entity.DetailEntity;
import com.app.starsage.entity.ResultEntity;
import com.app.starsage.net.HttpUtils;
import com.app.starsage.net.RequestParams;
import com.app.starsage.presenter.DetailPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailModel implements IModel<DetailPresenter> {
    private DetailPresenter mPresenter;

    @Override
    public void attachPresenter(DetailPresenter presenter) {
        this.mPresenter = presenter;
    }

    public void getDetailData(String id) {
        RequestParams params = new RequestParams();
        params.addParams("id", id);

        HttpUtils
                .getApiService()
                .topicDetail(params.getMap())
                .enqueue(new Callback<DetailEntity>() {
                    @Override
                    public void onResponse(Call<DetailEntity> call, Response<DetailEntity> response) {
                        DetailEntity detailEntity = response.body();

                        // A non-null body is enough here, and only its data part is forwarded.
                        if (response.isSuccessful() && detailEntity != null) {
                            mPresenter.getDetailDataSuccess(detailEntity.getData());
                        } else {
                            mPresenter.getDetailDataFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<DetailEntity> call, Throwable t) {
                        mPresenter.getDetailDataFailed();
                    }
                });
    }

    /**
     * The model does not interpret type. It is sent as a string and passed back unchanged, so
     * praise("42", 1) ends in praiseSuccess(1) or praiseFailed(1). The uid comes from UserManager
     * at call time.
     */
    public void praise(String id, int type) {
        RequestParams params = new RequestParams();
        params.addParams("uid", UserManager.getInstance().getUid());
        params.addParams("id", id);
        params.addParams("type", String.valueOf(type));

        HttpUtils.getApiService()
                .praise(params.getMap())
                .enqueue(new Callback<ResultEntity>() {
                    @Override
                    public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                        ResultEntity resultEntity = response.body();

                        // All three conditions must hold: a successful HTTP status, a non-null
                        // body and code 0. A 200 reply whose code is 5 therefore goes to
                        // praiseFailed.
                        if (response.isSuccessful() && resultEntity != null && resultEntity.getCode() == 0) {
                            mPresenter.praiseSuccess(type);
                        } else {
                            mPresenter.praiseFailed(type);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultEntity> call, Throwable t) {
                        mPresenter.praiseFailed(type);
                    }
                });
    }

    /**
     * Has the same shape and the same code-0 rule as praise but calls the collect endpoint. type
     * is echoed to collectSuccess or collectFailed.
     */
    public void collect(String id, int type) {
        RequestParams params = new RequestParams();
        params.addParams("uid", UserManager.getInstance().getUid());
        params.addParams("id", id);
        params.addParams("type", String.valueOf(type));

        HttpUtils.getApiService()
                .collect(params.getMap())
                .enqueue(new Callback<ResultEntity>() {
                    @Override
                    public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                        ResultEntity resultEntity = response.body();

                        if (response.isSuccessful() && resultEntity != null && resultEntity.getCode() == 0) {
                            mPresenter.collectSuccess(type);
                        } else {
                            mPresenter.collectFailed(type);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultEntity> call, Throwable t) {
                        mPresenter.collectFailed(type);
                    }
                });
    }
}
