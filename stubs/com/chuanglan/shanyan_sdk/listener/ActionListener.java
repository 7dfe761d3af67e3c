// Stand-in for Shanyan one-key login's ActionListener (com.chuanglan.shanyan_sdk, not served here): told
// of actions on the auth page. The page never opens here, so it is never called.
package com.chuanglan.shanyan_sdk.listener;

public interface ActionListener {

    void ActionListner(int actonType, int resultCode, String desc);
}
