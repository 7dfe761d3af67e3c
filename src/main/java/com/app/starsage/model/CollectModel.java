/*
 * Fetches a user's collected items one page at a time and forwards the list to the attached
 * CollectPresenter. getCollectData and loadMore send the same uid and page parameters to the same
 * endpoint. They differ only in which presenter success and failure pair receives the result, so
 * the presenter can tell a first load from a further page. The model keeps no paging state, and
 * attachPresenter must run before a reply arrives.
 */
package com.app.starsage.model;

import com.app.starsage.entity.CollectListEntity;
import com.app.starsage.net.HttpUtils;
import com.app.starsage.net.RequestParams;
import com.app.starsage.presenter.CollectPresenter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollectModel implements IModel<CollectPresenter>{
    private CollectPresenter mPresenter;

    @Override
    public void attachPresenter(CollectPresenter presenter) {
        this.mPresenter = presenter;
    }

    public void getCollectData(String uid, int page) {
        RequestParams params = new RequestParams();
        params.addParams("uid", uid);
        // The page number comes from the caller and is sent as its decimal string, so page 2 is
        // sent as "2".
        params.addParams("page", page+"");

        HttpUtils.getApiService()
                .getCollect(params.getMap())
                .enqueue(new Callback<CollectListEntity>() {
                    @Override
                    public void onResponse(Call<CollectListEntity> call, Response<CollectListEntity> response) {
                        CollectListEntity collectListEntity = response.body();

                        // A null body takes the failure path, so getData is called only on a
                        // non-null entity. Only its data part reaches the presenter.
                        if (response.isSuccessful() && collectListEntity != null) {
                            mPresenter.getCollectDataSuccess(collectListEntity.getData());
                        } else {
                            mPresenter.getCollectDataFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<CollectListEntity> call, Throwable t) {
                        mPresenter.getCollectDataFailed();
                    }
                });
    }

    /**
     * Builds the same request as getCollectData. The reply and any network or conversion error go
     * to loadMoreSuccess or loadMoreFailed instead.
     */
    public void loadMore(String uid, int page) {
        RequestParams params = new RequestParams();
        params.addParams("uid", uid);

        params.addParams("page", page+"");

        HttpUtils.getApiService()
                .getCollect(params.getMap())
                .enqueue(new Callback<CollectListEntity>() {
                    @Override
                    public void onResponse(Call<CollectListEntity> call, Response<CollectListEntity> response) {
                        CollectListEntity collectListEntity = response.body();

                        if (response.isSuccessful() && collectListEntity != null) {
                            mPresenter.loadMoreSuccess(collectListEntity.getData());
                        } else {
                            mPresenter.loadMoreFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<CollectListEntity> call, Throwable t) {
                        mPresenter.loadMoreFailed();
                    }
                });
    }
}
