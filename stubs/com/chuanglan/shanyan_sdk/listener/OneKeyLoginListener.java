// Stand-in for Shanyan one-key login's OneKeyLoginListener (com.chuanglan.shanyan_sdk, not served here):
// the login result from the auth page. The page never opens here, so it is never called.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int status, String s);
}
