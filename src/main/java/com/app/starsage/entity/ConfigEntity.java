/*
 * Models a response made of an int status code, a message string and a DataDTO payload of links
 * and sharing values. Every field is private with a plain getter and setter, so instances are
 * filled and read field by field. Nothing is validated, and unset fields keep the Java defaults of
 * 0 and null.
 */
package com.app.starsage.entity;

public class ConfigEntity {
    /**
     * Defaults to 0 until set. This class gives no meaning to particular code values.
     */
    private int code;
    private String msg;
    /**
     * Stays null until setData is called, so getData().getX() chains need a null check first.
     */
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an outer ConfigEntity instance. It holds
     * twelve independent String fields, and nothing here requires any of them to be set together.
     */
    public static class DataDTO {
        private String shopUrl;
        private String tutorialUrl;
        private String contactUrl;
        private String shareImg;
        private String shareTile;
        private String shareDec;
        private String shareUrl;
        private String aboutUsUrl;
        private String userAgreementUrl;
        private String privateAgreementUrl;
        private String privateSettingUrl;
        /**
         * The field keeps the spelling wifiConecntUrl, and its getter and setter use the same
         * spelling. Any code that maps data onto this class by field name has to use that exact
         * spelling.
         */
        private String wifiConecntUrl;

        /**
         * Each getter returns null for a value that was never set, so a caller opening one of
         * these links or share values must handle null first.
         */
        public String getPrivateSettingUrl() {
            return privateSettingUrl;
        }

        public String getWifiConecntUrl() {
            return wifiConecntUrl;
        }

        public void setWifiConecntUrl(String wifiConecntUrl) {
            this.wifiConecntUrl = wifiConecntUrl;
        }

        public void setPrivateSettingUrl(String privateSettingUrl) {
            this.privateSettingUrl = privateSettingUrl;
        }

        public String getPrivateAgreementUrl() {
            return privateAgreementUrl;
        }

        public void setPrivateAgreementUrl(String privateAgreementUrl) {
            this.privateAgreementUrl = privateAgreementUrl;
        }

        public String getUserAgreementUrl() {
            return userAgreementUrl;
        }

        public void setUserAgreementUrl(String userAgreementUrl) {
            this.userAgreementUrl = userAgreementUrl;
        }

        public String getAboutUsUrl() {
            return aboutUsUrl;
        }

        public void setAboutUsUrl(String aboutUsUrl) {
            this.aboutUsUrl = aboutUsUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareDec() {
            return shareDec;
        }

        public void setShareDec(String shareDec) {
            this.shareDec = shareDec;
        }

        public String getShareTile() {
            return shareTile;
        }

        public void setShareTile(String shareTile) {
            this.shareTile = shareTile;
        }

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public String getContactUrl() {
            return contactUrl;
        }

        public void setContactUrl(String contactUrl) {
            this.contactUrl = contactUrl;
        }

        public String getTutorialUrl() {
            return tutorialUrl;
        }

        public void setTutorialUrl(String tutorialUrl) {
            this.tutorialUrl = tutorialUrl;
        }

        public String getShopUrl() {
            return shopUrl;
        }

        public void setShopUrl(String shopUrl) {
            this.shopUrl = shopUrl;
        }
    }
}
