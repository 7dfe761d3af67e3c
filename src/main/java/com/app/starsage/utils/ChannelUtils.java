/*
 * Reads the APP_CHANNEL meta-data value from the app manifest, returning an empty string instead
 * of null when absent.
 */
package com.app.starsage.utils;

import com.blankj.utilcode.util.MetaDataUtils;

public class ChannelUtils {
    public static final String CHANNEL_KEY = "APP_CHANNEL";

    public static String getChannelName() {

        String channelName = MetaDataUtils.getMetaDataInApp(CHANNEL_KEY);
        return channelName == null ? "" : channelName;
    }
}
