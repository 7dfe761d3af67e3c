/*
 * Builds the parameter maps that requests send, each seeded with the app version code, version
 * name and channel name. The instance form gives string pairs for form-encoded calls, and the
 * static form gives text/plain RequestBody parts for multipart calls.
 */
package com.app.starsage.net;

import com.app.starsage.utils.ChannelUtils;
import com.blankj.utilcode.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestParams {
    private Map<String, String> mParams;

    public RequestParams() {
        mParams = new HashMap<>();
        addCommonParams(mParams);
    }

    public void addParams(String key, String value) {
        // A null value is skipped, so its key stays absent instead of holding null. A key that
        // already exists, including a common one, is overwritten.
        if (value == null) return;
        mParams.put(key, value);
    }

    /**
     * This is the live map and not a copy, so addParams calls after this still change what the
     * caller holds.
     */
    public Map<String, String> getMap() {
        return mParams;
    }

    public static Map<String, RequestBody> getRequestBodyParams() {
        Map<String, RequestBody> map = new HashMap<>();
        addCommonRequestBodyParams(map);
        return map;
    }

    public void addCommonParams(Map<String, String> params) {
        // The "" + prefix turns each value into a string, so a null channel name becomes the text
        // "null".
        params.put("versioncode", "" + AppUtils.getAppVersionCode());
        params.put("app_version", "" + AppUtils.getAppVersionName());
        params.put("app_channel", "" + ChannelUtils.getChannelName());
    }

    public static void addCommonRequestBodyParams(Map<String, RequestBody> params) {
        params.put("versioncode", convertToRequestBody(""+AppUtils.getAppVersionCode()));
        params.put("app_version", convertToRequestBody(""+AppUtils.getAppVersionName()));
        params.put("app_channel", convertToRequestBody(""+ChannelUtils.getChannelName()));
    }

    public static RequestBody convertToRequestBody(String content) {
        // Every part is sent as text/plain, matching the @PartMap fields of the multipart avatar
        // call.
        return RequestBody.create(MediaType.parse("text/plain"), content);
    }

}
