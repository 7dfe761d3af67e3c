// Stand-in for Shanyan one-key login's ShanYanUIConfig (com.chuanglan.shanyan_sdk, not served here): the
// auth page's look, built by Builder with the setters the app calls. The values are kept; the auth page
// itself never opens here.
package com.chuanglan.shanyan_sdk.tool;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the auth page's look through a fluent Builder. Every setter writes into the one config
 * instance that build() returns as it is, so setting values after build() still changes that
 * returned object. In this stub the values only land in private fields with no getters. Views
 * given to addCustomView are kept in order with their flags and click callbacks, but nothing here
 * ever calls those callbacks.
 */
public class ShanYanUIConfig {

    private String enterAnim;
    private String exitAnim;
    private int navColor;
    private String navText;
    private int navTextSize;
    private int navTextColor;
    private int navReturnBtnWidth;
    private int navReturnBtnHeight;
    private boolean navReturnImgHidden;
    private boolean logoHidden;
    private float dialogDimAmount;
    private boolean fullScreen;
    private boolean statusBarHidden;
    private int numberColor;
    private int numberSize;
    private boolean numberBold;
    private int numFieldHeight;
    private int numFieldOffsetY;
    private String logBtnText;
    private int logBtnTextColor;
    private Drawable logBtnImg;
    private int logBtnTextSize;
    private int logBtnHeight;
    private int logBtnOffsetY;
    private int logBtnWidth;
    private String privacyOneName;
    private String privacyOneUrl;
    private String privacyTwoName;
    private String privacyTwoUrl;
    private int privacyBaseColor;
    private int privacyLinkColor;
    private int privacyOffsetBottomY;
    private boolean privacyState;
    private int privacyTextSize;
    private int privacyOffsetX;
    private boolean privacySmhHidden;
    private boolean sloganHidden;
    private int sloganOffsetY;
    private int sloganTextSize;
    private int shanYanSloganTextColor;
    private int checkBoxOffsetX;
    private int checkBoxOffsetY;
    private int checkBoxMarginLeft;
    private int checkBoxMarginTop;
    private int checkBoxMarginRight;
    private int checkBoxMarginBottom;
    private Toast privacyCustomToast;
    private final List<CustomView> customViews = new ArrayList<>();

    private ShanYanUIConfig() {
    }

    /**
     * A view added with addCustomView, with its flags and click callback.
     */
    private static class CustomView {
        final View view;
        final boolean finishAuthPage;
        final boolean landscape;
        final ShanYanCustomInterface customInterface;

        CustomView(View view, boolean finishAuthPage, boolean landscape, ShanYanCustomInterface customInterface) {
            this.view = view;
            this.finishAuthPage = finishAuthPage;
            this.landscape = landscape;
            this.customInterface = customInterface;
        }
    }

    public static class Builder {

        private final ShanYanUIConfig config = new ShanYanUIConfig();

        public Builder setActivityTranslateAnim(String enterAnim, String exitAnim) {
            config.enterAnim = enterAnim;
            config.exitAnim = exitAnim;
            return this;
        }

        public Builder setNavColor(int navColor) {
            config.navColor = navColor;
            return this;
        }

        public Builder setNavText(String navText) {
            config.navText = navText;
            return this;
        }

        public Builder setNavTextSize(int navTextSize) {
            config.navTextSize = navTextSize;
            return this;
        }

        public Builder setNavTextColor(int navTextColor) {
            config.navTextColor = navTextColor;
            return this;
        }

        public Builder setNavReturnBtnWidth(int navReturnBtnWidth) {
            config.navReturnBtnWidth = navReturnBtnWidth;
            return this;
        }

        public Builder setNavReturnBtnHeight(int navReturnBtnHeight) {
            config.navReturnBtnHeight = navReturnBtnHeight;
            return this;
        }

        public Builder setNavReturnImgHidden(boolean navReturnImgHidden) {
            config.navReturnImgHidden = navReturnImgHidden;
            return this;
        }

        public Builder setLogoHidden(boolean logoHidden) {
            config.logoHidden = logoHidden;
            return this;
        }

        public Builder setDialogDimAmount(float dialogDimAmount) {
            config.dialogDimAmount = dialogDimAmount;
            return this;
        }

        public Builder setFullScreen(boolean fullScreen) {
            config.fullScreen = fullScreen;
            return this;
        }

        public Builder setStatusBarHidden(boolean statusBarHidden) {
            config.statusBarHidden = statusBarHidden;
            return this;
        }

        public Builder setNumberColor(int numberColor) {
            config.numberColor = numberColor;
            return this;
        }

        public Builder setNumberSize(int numberSize) {
            config.numberSize = numberSize;
            return this;
        }

        public Builder setNumberBold(boolean numberBold) {
            config.numberBold = numberBold;
            return this;
        }

        public Builder setNumFieldHeight(int numFieldHeight) {
            config.numFieldHeight = numFieldHeight;
            return this;
        }

        public Builder setNumFieldOffsetY(int numFieldOffsetY) {
            config.numFieldOffsetY = numFieldOffsetY;
            return this;
        }

        public Builder setLogBtnText(String logBtnText) {
            config.logBtnText = logBtnText;
            return this;
        }

        public Builder setLogBtnTextColor(int logBtnTextColor) {
            config.logBtnTextColor = logBtnTextColor;
            return this;
        }

        public Builder setLogBtnImgPath(Drawable logBtnImg) {
            config.logBtnImg = logBtnImg;
            return this;
        }

        public Builder setLogBtnTextSize(int logBtnTextSize) {
            config.logBtnTextSize = logBtnTextSize;
            return this;
        }

        public Builder setLogBtnHeight(int logBtnHeight) {
            config.logBtnHeight = logBtnHeight;
            return this;
        }

        public Builder setLogBtnOffsetY(int logBtnOffsetY) {
            config.logBtnOffsetY = logBtnOffsetY;
            return this;
        }

        public Builder setLogBtnWidth(int logBtnWidth) {
            config.logBtnWidth = logBtnWidth;
            return this;
        }

        public Builder setAppPrivacyOne(String privacyOneName, String privacyOneUrl) {
            config.privacyOneName = privacyOneName;
            config.privacyOneUrl = privacyOneUrl;
            return this;
        }

        public Builder setAppPrivacyTwo(String privacyTwoName, String privacyTwoUrl) {
            config.privacyTwoName = privacyTwoName;
            config.privacyTwoUrl = privacyTwoUrl;
            return this;
        }

        public Builder setAppPrivacyColor(int privacyBaseColor, int privacyLinkColor) {
            config.privacyBaseColor = privacyBaseColor;
            config.privacyLinkColor = privacyLinkColor;
            return this;
        }

        public Builder setPrivacyOffsetBottomY(int privacyOffsetBottomY) {
            config.privacyOffsetBottomY = privacyOffsetBottomY;
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            config.privacyState = privacyState;
            return this;
        }

        public Builder setPrivacyTextSize(int privacyTextSize) {
            config.privacyTextSize = privacyTextSize;
            return this;
        }

        public Builder setPrivacyOffsetX(int privacyOffsetX) {
            config.privacyOffsetX = privacyOffsetX;
            return this;
        }

        public Builder setPrivacySmhHidden(boolean privacySmhHidden) {
            config.privacySmhHidden = privacySmhHidden;
            return this;
        }

        public Builder setSloganHidden(boolean sloganHidden) {
            config.sloganHidden = sloganHidden;
            return this;
        }

        public Builder setSloganOffsetY(int sloganOffsetY) {
            config.sloganOffsetY = sloganOffsetY;
            return this;
        }

        public Builder setSloganTextSize(int sloganTextSize) {
            config.sloganTextSize = sloganTextSize;
            return this;
        }

        public Builder setShanYanSloganTextColor(int shanYanSloganTextColor) {
            config.shanYanSloganTextColor = shanYanSloganTextColor;
            return this;
        }

        public Builder setcheckBoxOffsetXY(int checkBoxOffsetX, int checkBoxOffsetY) {
            config.checkBoxOffsetX = checkBoxOffsetX;
            config.checkBoxOffsetY = checkBoxOffsetY;
            return this;
        }

        public Builder setCheckBoxMargin(int checkBoxMarginLeft, int checkBoxMarginTop, int checkBoxMarginRight, int checkBoxMarginBottom) {
            config.checkBoxMarginLeft = checkBoxMarginLeft;
            config.checkBoxMarginTop = checkBoxMarginTop;
            config.checkBoxMarginRight = checkBoxMarginRight;
            config.checkBoxMarginBottom = checkBoxMarginBottom;
            return this;
        }

        public Builder setPrivacyCustomToast(Toast privacyCustomToast) {
            config.privacyCustomToast = privacyCustomToast;
            return this;
        }

        public Builder addCustomView(View view, boolean finishAuthPage, boolean landscape, ShanYanCustomInterface customInterface) {
            config.customViews.add(new CustomView(view, finishAuthPage, landscape, customInterface));
            return this;
        }

        public ShanYanUIConfig build() {
            return config;
        }
    }
}
