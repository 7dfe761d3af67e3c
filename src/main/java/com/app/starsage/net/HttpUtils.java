/*
 * Returns an ApiService built by RetrofitUtils against the base URL from Config.
 */
package com.app.starsage.net;

public class HttpUtils {

    public static ApiService getApiService() {
        return RetrofitUtils.getApiService(ApiService.class, com.app.starsage.utils.Config.getBaseUrl());
    }

}
