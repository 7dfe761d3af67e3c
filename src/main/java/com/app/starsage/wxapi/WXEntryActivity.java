package com.app.starsage.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信分享/授权回调（U-Share）。
 */
public class WXEntryActivity extends WXCallbackActivity {
}
