/*
 * Refreshes the stored user profile and activates the account with a code. getUserInfo writes a
 * successful reply into UserManager and announces it on the "update_user_info" LiveEventBus
 * channel instead of calling the presenter, and it does nothing on failure. activation marks the
 * user as activated in UserManager and passes the server's message to the attached MainPresenter.
 */
package com.app.starsage.model;

import android.text.TextUtils;

import com.app.starsage.UserManager;
import com.app.starsage.entity.LoginEntity;
import com.app.starsage.entity.ResultEntity;
import com.app.starsage.net.HttpUtils;
import com.app.starsage.net.RequestParams;
import com.app.starsage.presenter.MainPresenter;
import com.jeremyliao.liveeventbus.LiveEventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainModel implements IModel<MainPresenter> {
    private MainPresenter mPresenter;

    @Override
    public void attachPresenter(MainPresenter presenter) {
        this.mPresenter = presenter;
    }

    public void getUserInfo() {
        String uid = UserManager.getInstance().getUid();

        // With no stored uid the method returns before building a request, so no network call is
        // made and no event is posted.
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        RequestParams params = new RequestParams();
        params.addParams("uid", uid);

        HttpUtils.getApiService()
                .getUserInfo(params.getMap())
                .enqueue(new Callback<LoginEntity>() {
                    @Override
                    public void onResponse(Call<LoginEntity> call, Response<LoginEntity> response) {
                        LoginEntity loginEntity = response.body();

                        if (response.isSuccessful() && loginEntity != null && loginEntity.getCode() == 0) {
                            // UserManager is updated before the event is posted, so observers that
                            // react to it read the new profile.
                            UserManager.getInstance().updateUserInfo(loginEntity);

                            LiveEventBus.get("update_user_info", Boolean.class)
                                    .post(true);
                        }
                    }

                    // Failures are silent: no presenter call, no event, and the stored profile
                    // stays as it was.
                    @Override
                    public void onFailure(Call<LoginEntity> call, Throwable t) {
                    }
                });
    }

    public void activation(String code) {
        RequestParams params = new RequestParams();
        params.addParams("uid", UserManager.getInstance().getUid());
        params.addParams("code", code);

        HttpUtils.getApiService()
                .activation(params.getMap())
                .enqueue(new Callback<ResultEntity>() {
                    @Override
                    public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                        ResultEntity resultEntity = response.body();

                        if (response.isSuccessful() && resultEntity != null && resultEntity.getCode() == 0) {
                            // The activated flag is set before activationSuccess, so the presenter
                            // already sees the new state.
                            UserManager.getInstance().setActivation();

                            mPresenter.activationSuccess(resultEntity.getMsg());
                        } else {
                            // The server's message is forwarded whenever a body exists, for
                            // example code 1 with a message. With no body, null is passed, the
                            // same as in onFailure.
                            mPresenter.activationFailed(resultEntity != null ? resultEntity.getMsg() : null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultEntity> call, Throwable t) {
                        mPresenter.activationFailed(null);
                    }
                });
    }
}
