// Stand-in for Shanyan one-key login's ShanYanCustomInterface (com.chuanglan.shanyan_sdk, not served here):
// click callback of a custom view added to the auth page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {

    void onClick(Context context, View view);
}
