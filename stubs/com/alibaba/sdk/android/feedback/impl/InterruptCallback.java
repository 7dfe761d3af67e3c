// Stand-in for Alibaba feedback's InterruptCallback (com.alibaba.sdk.android.feedback, not served here):
// lets the app resume or stop a permission request the feedback page asked for.
package com.alibaba.sdk.android.feedback.impl;

public interface InterruptCallback {

    void goOnRequest();

    void stopRequest();
}
