// Stand-in for Umeng share's WXCallbackActivity (com.umeng.socialize, not served here): the activity the
// WeChat client answers. No share SDK is here to take that answer, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
