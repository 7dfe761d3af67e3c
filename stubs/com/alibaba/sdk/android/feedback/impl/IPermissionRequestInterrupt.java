// Stand-in for Alibaba feedback's IPermissionRequestInterrupt (com.alibaba.sdk.android.feedback, not
// served here): asked before the feedback page requests a permission. The stand-in's page (FeedbackPage)
// asks it for each attachment, with the Android permission needed as the reason.
package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;

public interface IPermissionRequestInterrupt {

    void interrupt(Context context, String permissionName, String[] reason, InterruptCallback callback);
}
