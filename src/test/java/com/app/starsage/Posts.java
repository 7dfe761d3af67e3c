/*
 * Publishes a post as the current UserManager user by building the topic/push parameters, calling
 * the API and returning the new post's id from the response data. Each image URL becomes an
 * ImageEntity sized 96 by 96, and the list is sent as JSON in imgList.
 */
package com.app.starsage;

import com.app.starsage.entity.ImageEntity;
import com.app.starsage.net.HttpUtils;
import com.app.starsage.net.RequestParams;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Publishes posts for the signed-in user through topic/push, with the fields SendPostsModel sends. */
public final class Posts {

    private Posts() {
    }

    /** Returns the new post's id. */
    public static String publish(String content, String... imageUrls) throws IOException {
        List<ImageEntity> images = new ArrayList<>();
        for (String url : imageUrls) images.add(new ImageEntity(url, 96, 96));
        RequestParams params = new RequestParams();
        params.addParams("content", content);
        params.addParams("fromUid", UserManager.getInstance().getUid());
        params.addParams("commentId", "0");
        params.addParams("rootPid", "0");
        params.addParams("imgList", new Gson().toJson(images));
        params.addParams("device", "");
        // execute() blocks the calling thread until the response arrives.
        return HttpUtils.getApiService().topicPush(params.getMap()).execute().body().getData().getId();
    }
}
