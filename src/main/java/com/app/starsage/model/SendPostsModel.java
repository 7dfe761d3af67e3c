/*
 * Publishes a post. The content, the poster's uid, the device string and the image list as JSON go
 * out as one form map, and the result goes to SendPostsPresenter. An HTTP error, an empty body, a
 * nonzero code and a network error all end in the same argument-less sendPostsFailed, so the
 * server's message is not passed on.
 */
package com.app.starsage.model;

import com.app.starsage.UserManager;
import com.app.starsage.entity.ImageEntity;
import com.app.starsage.entity.SendPostsEntity;
import com.app.starsage.net.HttpUtils;
import com.app.starsage.net.RequestParams;
import com.app.starsage.presenter.SendPostsPresenter;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendPostsModel implements IModel<SendPostsPresenter> {
    private SendPostsPresenter mPresenter;

    @Override
    public void attachPresenter(SendPostsPresenter presenter) {
        mPresenter = presenter;
    }

    public void sendPosts(String sendContent, List<ImageEntity> compressList, String device) {
        RequestParams params = new RequestParams();
        params.addParams("content", sendContent);
        params.addParams("fromUid", UserManager.getInstance().getUid());
        // commentId and rootPid are always sent as "0" from this path; callers cannot set them.
        params.addParams("commentId", "0");
        params.addParams("rootPid", "0");
        // The whole list becomes one JSON string field; with Gson's defaults an empty list is sent
        // as "[]" and a null list as "null".
        params.addParams("imgList", new Gson().toJson(compressList));
        params.addParams("device", device);
        HttpUtils.getApiService().topicPush(params.getMap()).enqueue(new Callback<SendPostsEntity>() {
            @Override
            public void onResponse(Call<SendPostsEntity> call, Response<SendPostsEntity> response) {
                SendPostsEntity body = response.body();
                if (!response.isSuccessful() || body == null) {
                    mPresenter.sendPostsFailed();
                } else {
                    if (body.getCode() == 0) {
                        mPresenter.sendPostsSuccess(body);
                    } else {
                        mPresenter.sendPostsFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<SendPostsEntity> call, Throwable t) {
                mPresenter.sendPostsFailed();
            }
        });
    }
}
