/*
 * Asks the server about the app's version and reports the outcome to the attached
 * CheckVersionPresenter. checkVersion sends the installed version code and name; the asynchronous
 * callback routes a parsed body to checkVersionSuccess and every other outcome to
 * checkVersionFailed. attachPresenter must run before a reply arrives, because both callbacks read
 * mPresenter.
 */
package com.app.starsage.model;

import com.app.starsage.entity.CheckVersionEntity;
import com.app.starsage.net.HttpUtils;
import com.app.starsage.net.RequestParams;
import com.app.starsage.presenter.CheckVersionPresenter;
import com.blankj.utilcode.util.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckVersionModel implements IModel<CheckVersionPresenter>{
    private CheckVersionPresenter mPresenter;

    @Override
    public void attachPresenter(CheckVersionPresenter presenter) {
        this.mPresenter = presenter;
    }

    public void checkVersion() {
        RequestParams params = new RequestParams();
        // The integer version code is joined with an empty string to get a string parameter, so
        // code 12 is sent as "12".
        params.addParams("versioncode", AppUtils.getAppVersionCode() + "");
        params.addParams("app_version", AppUtils.getAppVersionName());

        HttpUtils.getApiService()
                .checkVersion(params.getMap())
                .enqueue(new Callback<CheckVersionEntity>() {
                    @Override
                    public void onResponse(Call<CheckVersionEntity> call, Response<CheckVersionEntity> response) {
                        CheckVersionEntity checkVersionEntity = response.body();

                        // A successful HTTP status is not enough on its own. A null body also goes
                        // to checkVersionFailed, so the success handler receives a non-null
                        // entity.
                        if (response.isSuccessful() && checkVersionEntity != null) {
                            mPresenter.checkVersionSuccess(checkVersionEntity);
                        } else {
                            mPresenter.checkVersionFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckVersionEntity> call, Throwable t) {
                        mPresenter.checkVersionFailed();
                    }
                });
    }
}
