/*
 * Fetches app configuration at startup and caches the returned links and share texts through
 * SPUtils, where other code can read them back by key. Nothing is reported to the presenter. A
 * failed or empty reply leaves the values saved earlier in place, or none on a first launch.
 */
package com.app.starsage.model;

import com.app.starsage.entity.ConfigEntity;
import com.app.starsage.net.HttpUtils;
import com.app.starsage.net.RequestParams;
import com.app.starsage.presenter.SplashPresenter;
import com.blankj.utilcode.util.SPUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashModel implements IModel<SplashPresenter> {
    private SplashPresenter mPresenter;

    @Override
    public void attachPresenter(SplashPresenter presenter) {
        mPresenter = presenter;
    }

    public void loadConfig() {
        // No parameters are added, so the call sends whatever a fresh RequestParams map holds.
        RequestParams params = new RequestParams();
        HttpUtils.getApiService().systemStart(params.getMap()).enqueue(new Callback<ConfigEntity>() {
            @Override
            public void onResponse(Call<ConfigEntity> call, Response<ConfigEntity> response) {
                ConfigEntity body = response.body();
                // All eleven keys are written together only when data is present, so one reply
                // never updates some keys and leaves others from an older reply; each put replaces
                // the earlier value under its key.
                if (response.isSuccessful() && body != null && body.getData() != null) {
                    SPUtils.getInstance().put("private_agreement_url", body.getData().getPrivateAgreementUrl());
                    SPUtils.getInstance().put("user_agreement_url", body.getData().getUserAgreementUrl());
                    SPUtils.getInstance().put("about_url", body.getData().getAboutUsUrl());
                    SPUtils.getInstance().put("contact_url", body.getData().getContactUrl());
                    SPUtils.getInstance().put("tutorial_url", body.getData().getTutorialUrl());
                    SPUtils.getInstance().put("share_url", body.getData().getShareUrl());
                    SPUtils.getInstance().put("share_tile", body.getData().getShareTile());
                    SPUtils.getInstance().put("share_dec", body.getData().getShareDec());
                    SPUtils.getInstance().put("share_img", body.getData().getShareImg());
                    SPUtils.getInstance().put("shop_url", body.getData().getShopUrl());
                    SPUtils.getInstance().put("wifi_connect_url", body.getData().getWifiConecntUrl());
                }
            }

            @Override
            public void onFailure(Call<ConfigEntity> call, Throwable t) {
            }
        });
    }

}
