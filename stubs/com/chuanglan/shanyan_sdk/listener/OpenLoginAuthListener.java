// Stand-in for Shanyan one-key login's OpenLoginAuthListener (com.chuanglan.shanyan_sdk, not served here):
// whether the auth page opened (code 1000) or not (any other code).
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}
