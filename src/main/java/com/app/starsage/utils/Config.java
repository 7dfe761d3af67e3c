/*
 * Central lookup for the app's page addresses, sharing texts and API endpoints. Each getter reads
 * its own key from the default SPUtils preferences file. It falls back to the built-in default
 * only when that key is absent, so a stored value, even an empty string, takes precedence. Nothing
 * is cached here, so every call reflects the current stored value.
 */
package com.app.starsage.utils;

import com.blankj.utilcode.util.SPUtils;

public class Config {
    /**
     * 隐私协议
     */
    public static String getPrivateAgreementUrl() {

        // The user-agreement and privacy getters are read by ConfigUtils each time the login
        // screen config is built.
        return SPUtils.getInstance().getString("private_agreement_url", "http://static.vendor-site.example/static/agreement/private.html");
    }

    /**
     * 用户协议
     */
    public static String getUserAgreementUrl() {

        return SPUtils.getInstance().getString("user_agreement_url", "http://static.vendor-site.example/static/about/user.html");
    }

    /**
     * 关于我们
     */
    public static String getAboutUsUrl() {

        return SPUtils.getInstance().getString("about_url", "http://static.vendor-site.example/static/userhome/about.html");
    }

    /**
     * 联系我们
     */
    public static String getContactUrl() {

        return SPUtils.getInstance().getString("contact_url", "http://static.vendor-site.example/static/contact/index.html");
    }

    /**
     * 新手教程
     */
    public static String getTutorialUrl() {

        return SPUtils.getInstance().getString("tutorial_url", "http://static.vendor-site.example/static/tutorial/");
    }

    /**
     * 分享网址
     */
    public static String getShareUrl() {

        return SPUtils.getInstance().getString("share_url", "http://static.vendor-site.example/static/down/wx-down.html");
    }

    /**
     * 分享标题
     */
    public static String getShareTile() {

        // The stored key is exactly "share_tile", and whatever writes it must use the same
        // spelling for the override to take effect.
        return SPUtils.getInstance().getString("share_tile", "寻星师-专业智能天文望远镜");
    }

    /**
     * 分享描述
     */
    public static String getShareDec() {

        return SPUtils.getInstance().getString("share_dec", "信仰望星空的民族才有未来，仰望星空的儿童有前途!");
    }

    /**
     * 分享图片路径
     */
    public static String getShareImg() {

        return SPUtils.getInstance().getString("share_img", "http://static.vendor-site.example/static/images/logo.png");
    }

    /**
     * 商城地址
     */
    public static String getShopUrl() {

        return SPUtils.getInstance().getString("shop_url", "http://static.vendor-site.example/static/product/index.html#/");
    }

    /**
     * Follows the same pattern under the "wifi_connect_url" key, with no other processing of the
     * value.
     */
    public static String getWifiConnectUrl() {
        return SPUtils.getInstance().getString("wifi_connect_url", "http://static.vendor-site.example/static/course/mujing_index.html");
    }

    /**
     * 接口地址
     */
    public static String getBaseUrl() {

        // The default ends in "/", and a stored replacement should keep that form so relative
        // paths append correctly.
        return SPUtils.getInstance().getString("base_url", "https://api.stellar-host.example/");
    }

    /**
     * 上传凭证地址
     */
    public static String getStsUrl() {

        // The default for the upload-credential endpoint sits on a different host from base_url,
        // so the two can be overridden independently.
        return SPUtils.getInstance().getString("sts_url", "https://api.example/oss/sts");
    }
}
