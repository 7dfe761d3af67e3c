/*
 * Hosts the feedback SDK's fragment inside this activity and routes the SDK's camera, album and
 * audio-record permission prompts through the app's own permission dialog. setData registers the
 * activity and a callback that the SDK invokes to place its fragment, then installs three
 * permission interceptors that share showDialog. When the user authorises, runtime permissions are
 * requested and the SDK is told whether to continue or stop. onDestroy clears the activity and
 * fragment references held by FeedbackAPI.
 */
package com.app.starsage.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.impl.IPermissionRequestInterrupt;
import com.alibaba.sdk.android.feedback.impl.InterruptCallback;
import com.app.starsage.IClickListener;
import com.app.starsage.R;
import com.app.starsage.databinding.ActivityFeedbackBinding;
import com.app.starsage.ui.IView;
import com.app.starsage.utils.DialogUtils;
import com.blankj.utilcode.util.PermissionUtils;

import java.util.List;
import java.util.concurrent.Callable;

public class FeedbackActivity extends BaseActivity implements IView {

    private ActivityFeedbackBinding mBinding;

    @Override
    protected View createContentView() {
        mBinding = ActivityFeedbackBinding.inflate(getLayoutInflater());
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
        // FeedbackAPI keeps this static reference until cleanActivity runs in onDestroy.
        FeedbackAPI.activity = this;
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final Fragment feedback = FeedbackAPI.getFeedbackFragment();
        // The transaction and fragment are captured here and committed only when the SDK invokes
        // the callback, replacing whatever is in R.id.content. A FragmentTransaction can be
        // committed only once.
        FeedbackAPI.setFeedbackFragment(new Callable() {
            @Override
            public Object call() throws Exception {
                transaction.replace(R.id.content, feedback);
                transaction.commit();
                return null;
            }
        }, null);
        // 设置相机权限询问拦截
        FeedbackAPI.setPermissionInterrupt("camera", new IPermissionRequestInterrupt() {
            @Override
            public void interrupt(Context context, String permissionName, String[] reason, final InterruptCallback callback) {
                // The SDK's reason array is passed to showDialog as the list of permissions to
                // request at runtime.
                showDialog(getString(R.string.camera_permission_apply), reason, callback);
            }
        });
        // 设置相册权限询问拦截
        FeedbackAPI.setPermissionInterrupt("album", new IPermissionRequestInterrupt() {
            @Override
            public void interrupt(Context context, String permissionName, String[] reason, final InterruptCallback callback) {
                showDialog(getString(R.string.storage_permission_apply), reason, callback);
            }
        });
        // 设置录音权限询问拦截
        FeedbackAPI.setPermissionInterrupt("audio_record", new IPermissionRequestInterrupt() {
            @Override
            public void interrupt(Context context, String permissionName, String[] reason, final InterruptCallback callback) {
                showDialog(getString(R.string.microphone_permission_apply), reason, callback);
            }
        });
    }

    private void showDialog(String apply, final String[] permissions, final InterruptCallback callback) {
        // A one-element array lets the permission callbacks below reach the dialog. The dialog is
        // assigned only after showPermissionDialog returns, so it cannot be captured as an
        // effectively final local variable.
        final Dialog[] permissionDialog = new Dialog[1];
        permissionDialog[0] = DialogUtils.showPermissionDialog(this, apply, "授权", new IClickListener() {
            @Override
            public boolean onClick(View v) {
                PermissionUtils.
                        permission(permissions).
                        callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                // The dialog is closed only when every permission is granted, and
                                // only after that does the SDK continue its own request.
                                if (permissionDialog[0] != null && permissionDialog[0].isShowing()) {
                                    permissionDialog[0].dismiss();
                                }
                                callback.goOnRequest();
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                                // If any permission is denied, including permanently, the SDK's
                                // request is stopped. The dialog is not dismissed in this branch.
                                callback.stopRequest();
                            }
                        }).
                        request();
                return true;
            }
        }, new IClickListener() {
            @Override
            public boolean onClick(View v) {
                // The second button stops the SDK's request without asking for any runtime
                // permission.
                callback.stopRequest();
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both static references are cleared so FeedbackAPI no longer points at this destroyed
        // activity or its fragment.
        FeedbackAPI.cleanFeedbackFragment();
        FeedbackAPI.cleanActivity();
    }
}
