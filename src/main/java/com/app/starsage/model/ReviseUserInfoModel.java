/*
 * Sends two profile edits, a nickname change and an avatar upload, and reports each outcome to the
 * attached ReviseUserInfoPresenter. Both requests carry the current uid from UserManager and are
 * enqueued asynchronously. Replies count as success only with a successful HTTP status, a non-null
 * body and code 0; failures pass on the server's msg when one exists. attachPresenter must run
 * before any reply arrives, because every callback calls mPresenter directly.
 */
package com.app.starsage.model;

import com.app.starsage.UserManager;
import com.app.starsage.entity.ReviseUserInfoEntity;
import com.app.starsage.net.HttpUtils;
import com.app.starsage.net.RequestParams;
import com.app.starsage.presenter.ReviseUserInfoPresenter;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReviseUserInfoModel implements IModel<ReviseUserInfoPresenter> {
    private ReviseUserInfoPresenter mPresenter;

    @Override
    public void attachPresenter(ReviseUserInfoPresenter presenter) {
        mPresenter = presenter;
    }

    public void reviseNickname(String newNickname) {
        RequestParams params = new RequestParams();
        params.addParams("nick", newNickname);
        params.addParams("uid", UserManager.getInstance().getUid());
        HttpUtils.getApiService().reviseNickname(params.getMap()).enqueue(new Callback<ReviseUserInfoEntity>() {
            @Override
            public void onResponse(Call<ReviseUserInfoEntity> call, Response<ReviseUserInfoEntity> response) {
                ReviseUserInfoEntity body = response.body();
                // A non-2xx status or an empty body carries no server message, so failure is
                // reported with null, the same as a network error in onFailure.
                if (!response.isSuccessful() || body == null) {
                    mPresenter.reviseNickNameFailed(null);
                } else {
                    // Any nonzero code is a refusal, and its msg is passed on so the presenter can
                    // show the server's reason.
                    if (body.getCode() != 0) {
                        mPresenter.reviseNickNameFailed(body.getMsg());
                    } else {
                        mPresenter.reviseNickNameSuccess(body);
                    }
                }
            }

            @Override
            public void onFailure(Call<ReviseUserInfoEntity> call, Throwable t) {
                mPresenter.reviseNickNameFailed(null);
            }
        });
    }

    public void reviseUserAvatar(String filePath) {
        File file = new File(filePath);
        // The part is always labelled image/jpeg whatever the file's real format, and it is read
        // from the given path, so the file must still exist when the request runs.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part avatar = MultipartBody.Part.createFormData("imgName",
                file.getName(), requestBody);
        // In a multipart request the uid travels as its own RequestBody part beside the image part
        // named imgName, not as a plain form field.
        Map<String, RequestBody> requestBodyParams = RequestParams.getRequestBodyParams();
        requestBodyParams.put("uid", RequestParams.convertToRequestBody(UserManager.getInstance().getUid()));
        HttpUtils.getApiService().reviseUserAvatar(requestBodyParams, avatar)
                .enqueue(new Callback<ReviseUserInfoEntity>() {
                    @Override
                    public void onResponse(Call<ReviseUserInfoEntity> call, Response<ReviseUserInfoEntity> response) {
                        ReviseUserInfoEntity body = response.body();
                        if (!response.isSuccessful() || body == null) {
                            mPresenter.reviseUserAvatarFailed(null);
                        } else {
                            if (body.getCode() != 0) {
                                mPresenter.reviseUserAvatarFailed(body.getMsg());
                            } else {
                                mPresenter.reviseUserAvatarSuccess(body);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ReviseUserInfoEntity> call, Throwable t) {
                        mPresenter.reviseUserAvatarFailed(null);
                    }
                });
    }
}
