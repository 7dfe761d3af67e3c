package com.app.starsage.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.starsage.IClickListener;
import com.app.starsage.R;
import com.app.starsage.UserManager;
import com.app.starsage.constants.Constants;
import com.app.starsage.databinding.ActivityWebBinding;
import com.app.starsage.ui.StatusView;
import com.app.starsage.utils.ChannelUtils;
import com.app.starsage.utils.StatusBarUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ViewUtils;

import java.util.LinkedList;

public class WebActivity extends BaseActivity {

    private ActivityWebBinding mBinding;


    private String mUrl;
    // 当前页面地址，桥接方法只对与 mUrl 同一主机的页面开放
    private volatile String mPageUrl;
    /**
     * Set on any load error and never cleared in this class. Once it is true, back actions close
     * the screen instead of going back in web history.
     */
    private boolean isError;
    /**
     * Stack of titles pushed by showTitle. goBack removes the last title and shows the new last
     * one. It is only touched on the UI thread.
     */
    private LinkedList<String> mTitleList = new LinkedList<>();


    @Override
    protected boolean isSetStatusBar() {
        return true;
    }

    @Override
    protected void setupStatusBarView() {
        StatusBarUtils.setupStatusBarView(this, R.color.white, R.color.color_d5d5d5);
        StatusBarUtils.setStatusBarTextColor(this,true);
    }

    @Override
    protected View createContentView() {
        mBinding = ActivityWebBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void setData() {
        if (getIntent() == null) {
            return;
        }
        mUrl = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        // 追加用户、版本及渠道参数
        if (mUrl.contains("?")) {
            // Chooses "&" or "?" by whether the URL already has a query. For example, ".../p?a=1"
            // becomes ".../p?a=1&userId=..." and ".../p" becomes ".../p?userId=...".
            mUrl += "&userId=" + UserManager.getInstance().getUid() + "&versioncode=" + AppUtils.getAppVersionCode() + "&app_version=" + AppUtils.getAppVersionName() + "&app_channel=" + ChannelUtils.getChannelName();
        } else {
            mUrl += "?userId=" + UserManager.getInstance().getUid() + "&versioncode=" + AppUtils.getAppVersionCode() + "&app_version=" + AppUtils.getAppVersionName() + "&app_channel=" + ChannelUtils.getChannelName();
        }
        // Goes back in web history when that is possible and no error occurred, and returns true
        // only in that case.
        mBinding.commonTitle.setBackClickListener(new IClickListener() {
            @Override
            public boolean onClick(View view) {
                if (mBinding.webView == null) {
                    return false;
                }
                if (mBinding.webView.canGoBack() && !isError) {
                    goBack();
                    return true;
                } else {
                    return false;
                }
            }
        });
        WebSettings webSettings = mBinding.webView.getSettings();
        // 设置 JS 是否可用
        webSettings.setJavaScriptEnabled(true);
        // 设置 H5 与 app 交互
        mBinding.webView.addJavascriptInterface(new WebViewJsInterface(), "app_js");
        // 设置是否支持缩放
        webSettings.setSupportZoom(false);
        // 设置是否能够支持缩放
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        //关闭webview中缓存
        webSettings.setAppCacheEnabled(false);
        //关闭webview中数据库
        webSettings.setDatabaseEnabled(false);
        mBinding.webView.setWebChromeClient(new WebChromeClient() {

        });
        mBinding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // 联系我们界面需要处理微信协议
                if (url != null && url.startsWith("weixin://")
                        && getIntent().getBooleanExtra("is_contact_us", false)) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        // 包名需要设置为微信
                        intent.setPackage(Constants.PackageName.wx);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returns true even when launching fails, so the WebView never tries to load
                    // the scheme itself.
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                // Updated on each page start, so the bridge's host check follows the page being
                // loaded rather than the starting URL.
                mPageUrl = url;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Skips UI work once the activity is closing.
                if (isFinishing()) {
                    return;
                }
                dismissLoading();
                if (isError) {
                    // After an error, the no-network status is shown if there is no connection;
                    // otherwise the generic error view is shown.
                    if (!NetworkUtils.isConnected()) {
                        mBinding.viewStatus.show(StatusView.TYPE_NO_NET);
                    } else {
                        mBinding.errorView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                isError = true;
            }

        });
        showLoading();
        // Set before loading, so the bridge check has a value even before the first onPageStarted.
        mPageUrl = mUrl;
        mBinding.webView.loadUrl(mUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back presses are intercepted. Other keys, and back without web history or after an
        // error, go to the default handler.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mBinding.webView != null && mBinding.webView.canGoBack() && !isError) {
                    goBack();
                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pops the current page's title and shows the previous one. For example, with [Home, Detail],
     * going back leaves [Home] and shows "Home". When the list becomes empty, the title bar keeps
     * its last text.
     */
    private void goBack() {
        if (CollectionUtils.isNotEmpty(mTitleList)) {
            mTitleList.removeLast();
        }
        mBinding.webView.goBack();

        if (CollectionUtils.isNotEmpty(mTitleList)) {
            mBinding.commonTitle.setTitle(mTitleList.getLast());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBinding.webView != null) {
            mBinding.webView.clearCache(true);
            mBinding.webView.clearHistory();
            mBinding.webView.destroy();
        }
    }

    private boolean isAppPage() {
        String page = mPageUrl;
        // Compares host names only. A page on another host, or a null current URL, fails the
        // check, and the bridge call returns without doing anything.
        return page != null && TextUtils.equals(Uri.parse(page).getHost(), Uri.parse(mUrl).getHost());
    }

    public class WebViewJsInterface {
        @JavascriptInterface
        public void call(String phone) {
            if (!isAppPage()) {
                return;
            }
            // Opens the dialer with the number the page passed in.
            PhoneUtils.dial(phone);
        }

        @JavascriptInterface
        public void showTitle(final String title) {
            if (title == null || !isAppPage()) {
                return;
            }
            // 在主线程记录并更新标题
            ViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTitleList.add(title);
                    mBinding.commonTitle.setTitle(title);
                }
            });
        }

        @JavascriptInterface
        public void playVideo(String videoUrl) {
            // Empty URLs are ignored. Otherwise VideoActivity plays the address through its
            // "video_url" extra.
            if (TextUtils.isEmpty(videoUrl) || !isAppPage()) {
                return;
            }
            Intent intent = new Intent();
            intent.setClass(WebActivity.this, VideoActivity.class);
            intent.putExtra("video_url", videoUrl);
            startActivity(intent);
        }

        @JavascriptInterface
        public void openUrl(String url) {
            if (!isAppPage()) {
                return;
            }
            try {
                // Any URI scheme is handed to the system. If parsing fails or no app can open it,
                // the exception is caught and only printed.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @JavascriptInterface
        public void showDialog(String msg) {
            if (!isAppPage()) {
                return;
            }
            // 在主线程弹窗
            ViewUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The OK button has no action of its own; tapping it just closes the dialog.
                    AlertDialog dialog = new AlertDialog.Builder(WebActivity.this).setTitle("温馨提示").setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                        }
                    }).create();
                    dialog.show();
                }
            });
        }

    }

}
