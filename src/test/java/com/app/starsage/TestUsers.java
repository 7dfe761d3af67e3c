package com.app.starsage;

import android.widget.TextView;
import android.widget.Toast;

import com.app.starsage.entity.ImageEntity;
import com.app.starsage.entity.LoginEntity;
import com.app.starsage.net.HttpUtils;
import com.app.starsage.net.RequestParams;
import com.google.gson.Gson;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Signs a user in the way LoginActivity does (user/sendsms, the code from the backend's log, user/login,
 * then UserManager.saveLoginInfo), and publishes posts for the signed-in user with SendPostsModel's fields.
 */
public final class TestUsers {

    private TestUsers() {
    }

    /** Returns the user's id; the user's name on the server is "用户" and the last four digits. */
    public static int signIn(String mobile) throws IOException {
        final String[] code = new String[1];
        Handler gateway = new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (record.getMessage().startsWith("SMS code")) code[0] = String.valueOf(record.getParameters()[1]);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger log = Logger.getLogger("backend");
        log.addHandler(gateway);
        try {
            RequestParams sms = new RequestParams();
            sms.addParams("mobile", mobile);
            HttpUtils.getApiService().sendSms(sms.getMap()).execute();
            RequestParams login = new RequestParams();
            login.addParams("mobile", mobile);
            login.addParams("captcha", code[0]);
            LoginEntity entity = HttpUtils.getApiService().loginByVerificationCode(login.getMap()).execute().body();
            UserManager.getInstance().saveLoginInfo(entity);
            return entity.getData().getUserId();
        } finally {
            log.removeHandler(gateway);
        }
    }

    /** Publishes a post of the signed-in user through topic/push; returns its id. */
    public static String post(String content, String... imageUrls) throws IOException {
        List<ImageEntity> images = new ArrayList<>();
        for (String url : imageUrls) images.add(new ImageEntity(url, 96, 96));
        RequestParams params = new RequestParams();
        params.addParams("content", content);
        params.addParams("fromUid", UserManager.getInstance().getUid());
        params.addParams("commentId", "0");
        params.addParams("rootPid", "0");
        params.addParams("imgList", new Gson().toJson(images));
        params.addParams("device", "");
        return HttpUtils.getApiService().topicPush(params.getMap()).execute().body().getData().getId();
    }

    /** The text of the latest toast; ToastUtils shows it in a view of its own. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) return null;
        if (toast.getView() != null) return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
        return ShadowToast.getTextOfLatestToast();
    }
}
