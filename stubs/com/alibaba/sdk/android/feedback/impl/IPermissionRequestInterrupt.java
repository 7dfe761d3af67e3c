// Stand-in for Alibaba feedback's IPermissionRequestInterrupt (com.alibaba.sdk.android.feedback, not
// served here): asked before the feedback page requests a permission. The page never loads here, so it
// is never asked.
package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;

public interface IPermissionRequestInterrupt {

    void interrupt(Context context, String permissionName, String[] reason, InterruptCallback callback);
}
