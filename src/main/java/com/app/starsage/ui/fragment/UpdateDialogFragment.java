/*
 * Shows an update prompt built from a CheckVersionEntity.DataBean carried in the fragment
 * arguments. Tapping the update button opens a horizontal ProgressDialog and downloads mFileName
 * into the cache directory. The download listener posts progress, completion and failure as
 * Messages to mHandler, which moves the progress bar, installs the downloaded file or shows a
 * failure toast. An update type of 2 makes the dialog non-cancelable and makes the back key finish
 * all activities.
 */
package com.app.starsage.ui.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.starsage.databinding.DialogFragmentUpdateBinding;
import com.app.starsage.entity.CheckVersionEntity;
import com.app.starsage.utils.DownloadUtils;
import com.app.starsage.utils.FileUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.File;

public class UpdateDialogFragment extends BaseDialogFragment {

    /**
     * These are Message what codes for mHandler; the distinct values -1, 2 and 3 let it tell
     * progress, completion and failure apart.
     */
    private static int DOWNLOAD_STATUS_FAILED = -1;
    private static int DOWNLOAD_STATUS_DOWNLOADING = 2;
    private static int DOWNLOAD_STATUS_COMPLETED = 3;

    private DialogFragmentUpdateBinding mBinding;
    private CheckVersionEntity.DataBean mUpdateInfo;
    private ProgressDialog mProgressDialog;
    /**
     * Every download uses this same file name in the cache directory.
     */
    private String mFileName = "update_app.apk";

    public UpdateDialogFragment() {
    }

    // The update info goes in the arguments, so a fragment recreated with the activity still has it.
    public UpdateDialogFragment(CheckVersionEntity.DataBean updateInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("update_info", updateInfo);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mUpdateInfo is set only here, so the cancel overrides and onViewCreated depend on
        // onCreateView having run first.
        mUpdateInfo = (CheckVersionEntity.DataBean) getArguments().getSerializable("update_info");
        mBinding = DialogFragmentUpdateBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    protected boolean getCanceledOnTouchOutside() {
        // Update type 2 blocks cancelling by an outside touch, and getCancelable blocks other
        // cancelling in the same way.
        return mUpdateInfo.getUpdateType() != 2;
    }

    @Override
    protected boolean getCancelable() {
        return mUpdateInfo.getUpdateType() != 2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBinding.tvContent.setText(mUpdateInfo.getUpdateDesc());

        mBinding.btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty URL the tap does nothing: no progress dialog appears and no
                // download starts.
                if (TextUtils.isEmpty(mUpdateInfo.getUpdateUrl()))
                    return;

                //显示下载对话框
                initProgressDialog();
                mProgressDialog.show();

                //去更新升级
                DownloadUtils.download(mUpdateInfo.getUpdateUrl(), FileUtils.getCacheDir(), mFileName, new DownloadUtils.DownloadListener() {
                    @Override
                    public void onProgress(float progress) {
                        // Progress is passed through the Handler rather than set on the dialog
                        // here, so the UI is updated on the Handler's thread whichever thread
                        // reports the progress.
                        Message message = new Message();
                        message.what = DOWNLOAD_STATUS_DOWNLOADING;
                        message.obj = progress;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onCompleted(File file) {
                        Message message = new Message();
                        message.obj = file.getAbsolutePath();
                        message.what = DOWNLOAD_STATUS_COMPLETED;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onFailed() {
                        mHandler.sendEmptyMessage(DOWNLOAD_STATUS_FAILED);
                    }
                });
            }
        });

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //判断是否返回键按下
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && mUpdateInfo.getUpdateType() == 2) {
                    ActivityUtils.finishAllActivities(); // 退出应用程序
                    return true;
                } else
                    return false;
            }
        });
    }

    @Override
    protected int getWindowWidth() {
        // For example, a 1080 px wide screen gives a dialog width of 810 px.
        return (int) (ScreenUtils.getAppScreenWidth() * 0.75f);
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 设置ProgressDialog 标题
        mProgressDialog.setTitle("软件更新");
        // 设置ProgressDialog 提示信息
        mProgressDialog.setMessage("正在下载新版本，请稍候…");
        // 设置ProgressDialog 不自动取消
        mProgressDialog.setCancelable(false);
    }

    /**
     * Created along with the fragment, so its messages are handled on the thread that built the
     * fragment.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == DOWNLOAD_STATUS_DOWNLOADING) {
                // Progress is taken as a fraction: 0.42 becomes 42 on the dialog's scale.
                float progress = (float) msg.obj;
                if (mProgressDialog != null) {
                    mProgressDialog.setProgress((int) (progress * 100));

                }
            } else if (msg.what == DOWNLOAD_STATUS_COMPLETED) {
                if (mProgressDialog != null) {
                    mProgressDialog.setProgress(100);
                    mProgressDialog.dismiss();
                }
                // The absolute path placed in obj by onCompleted is passed to the installer.
                AppUtils.installApp((String) msg.obj);

            } else if (msg.what == DOWNLOAD_STATUS_FAILED) {
                // After a failure the toast asks the user to retry. A new tap on update builds a
                // fresh ProgressDialog and starts the download again.
                ToastUtils.showLong("下载失败,请重试");
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        }
    };
}
