/*
 * Runs the settings screen: logout, cache clearing, nickname editing, avatar changing and a
 * version check. The avatar flow is a chain of steps. The bottom sheet from showThreeDialog picks
 * camera or album. requestPermission makes sure camera and storage are granted before launching
 * either. Both return under request code 102, which onActivityResult forwards to the crop screen
 * under 103. The cropped path goes to ReviseUserInfoPresenter, and reviseUserAvatarSuccess stores
 * the new avatar and posts "update_user_info". The observer registered in setData then redraws the
 * name and avatar. Every view is reached through mBinding, so createContentView must run before
 * setListeners and setData.
 */
package com.app.starsage.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.app.starsage.IClickListener;
import com.app.starsage.R;
import com.app.starsage.UserManager;
import com.app.starsage.constants.Constants;
import com.app.starsage.databinding.ActivitySettingBinding;
import com.app.starsage.entity.CheckVersionEntity;
import com.app.starsage.entity.ReviseUserInfoEntity;
import com.app.starsage.presenter.CheckVersionPresenter;
import com.app.starsage.presenter.ReviseUserInfoPresenter;
import com.app.starsage.ui.ICheckVersionView;
import com.app.starsage.ui.IReviseUserInfoView;
import com.app.starsage.ui.fragment.UpdateDialogFragment;
import com.app.starsage.utils.CacheUtils;
import com.app.starsage.utils.DialogUtils;
import com.app.starsage.utils.FileProviderUtils;
import com.app.starsage.utils.GlideEngine;
import com.app.starsage.utils.ImageLoader;
import com.app.starsage.utils.ViewUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements IReviseUserInfoView, ICheckVersionView {

    /**
     * Created in createContentView; every listener and callback below reads views through it.
     */
    private ActivitySettingBinding mBinding;

    private ReviseUserInfoPresenter mPresenter;

    /**
     * These two tags travel from the sheet into requestPermission and its permission callback,
     * where equals() picks camera or album; any other string launches nothing.
     */
    private String type_start_camera = "type_start_camera";
    private String type_open_photos = "type_open_photos";
    /**
     * Built on the first showThreeDialog call and reused on later taps.
     */
    private Dialog mChangeHeadDialog;
    private CheckVersionPresenter mCheckVersionPresenter;

    @Override
    protected void initPresenter() {
        // Both presenters report back through this activity: avatar upload results arrive in
        // reviseUserAvatarSuccess/Failed, version results in checkVersionSuccess/Failed.
        mPresenter = new ReviseUserInfoPresenter();
        mPresenter.attachView(this);
        mCheckVersionPresenter = new CheckVersionPresenter();
        mCheckVersionPresenter.attachView(this);
    }

    @Override
    protected View createContentView() {
        mBinding = ActivitySettingBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void setListeners() {
        mBinding.btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManager.getInstance().logout();

                // While this screen is in front it is the newest activity, so every other one
                // closes; starting the login screen and then finishing this one leaves the login
                // screen alone in the stack.
                ActivityUtils.finishAllActivitiesExceptNewest();
                startActivity(new Intent(SettingActivity.this, LoginPreActivity.class));
                finish();
            }
        });
        mBinding.flClearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheUtils.clearCache();
                // The label is reset directly rather than measured again after clearing.
                mBinding.tvCacheSize.setText("0.00MB");
                ToastUtils.showLong("缓存已全部清除");
            }
        });
        mBinding.layoutNickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, EditNicknameActivity.class);
                startActivity(intent);
            }
        });
        mBinding.layoutAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showThreeDialog();
            }
        });
        mBinding.flCheckVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator shown here is dismissed by checkVersionSuccess or by
                // checkVersionFailed.
                showLoading();
                mCheckVersionPresenter.checkVersion();
            }
        });
    }

    @Override
    protected void setData() {
        setUserInfo();
        mBinding.btnLogout.setVisibility(UserManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        // The result is shown with two decimals and an "MB" suffix, so a value of 1.5 reads
        // "1.50MB".
        double cacheSize = CacheUtils.getCacheSize(1024 * 1024);
        mBinding.tvCacheSize.setText(String.format("%.2f", cacheSize) + "MB");

        // The observer is bound to this activity's lifecycle. A post of true, including the one
        // from reviseUserAvatarSuccess, re-reads the name and avatar; false is ignored.
        LiveEventBus.get("update_user_info", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    setUserInfo();
                }
            }
        });
    }

    /**
     * Reads the current values from UserManager on every call, so it reflects any update stored
     * there before the event was posted.
     */
    private void setUserInfo() {
        mBinding.tvNickname.setText(UserManager.getInstance().getUserName());
        ImageLoader.loadCircle(mBinding.ivAvatar, UserManager.getInstance().getAvatar());
    }

    /**
     * 显示照相提示框
     */
    private void showThreeDialog() {
        if (mChangeHeadDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_head1, null);
            TextView tvTakePhoto = view.findViewById(R.id.tv_top);
            TextView tvAlbum = view.findViewById(R.id.tv_bottom);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v == null) return;
                    // Each option dismisses the sheet, the photo ones before the permission step, so
                    // the permission dialog is not layered under it.
                    switch (v.getId()) {
                        case R.id.tv_top:
                            if (mChangeHeadDialog != null) {
                                mChangeHeadDialog.dismiss();
                            }
                            //拍照
                            requestPermission(type_start_camera);
                            break;
                        case R.id.tv_bottom:
                            if (mChangeHeadDialog != null) {
                                mChangeHeadDialog.dismiss();
                            }
                            //从相册中选择
                            requestPermission(type_open_photos);
                            break;
                        case R.id.tv_cancel:
                            if (mChangeHeadDialog != null) {
                                mChangeHeadDialog.dismiss();
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
            tvTakePhoto.setOnClickListener(clickListener);
            tvAlbum.setOnClickListener(clickListener);
            tvCancel.setOnClickListener(clickListener);
            mChangeHeadDialog = new Dialog(this, R.style.CustomDialogStyle);
            // The sheet is pinned to the bottom of the screen and closes when the user touches
            // outside it.
            mChangeHeadDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
            mChangeHeadDialog.getWindow().setGravity(Gravity.BOTTOM);
            mChangeHeadDialog.setCanceledOnTouchOutside(true);
            mChangeHeadDialog.setContentView(view);
        }

        // Showing is skipped once the activity is finishing; the try block catches any exception
        // thrown by show().
        if (!isFinishing()) {
            try {
                mChangeHeadDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void requestPermission(final String type) {
        // Launches directly only when both checks pass; otherwise an explanation dialog is shown
        // first.
        if (PermissionUtils.isGranted("android.permission.CAMERA") && PermissionUtils.isGranted("STORAGE")) {
            if (type_start_camera.equals(type)) {
                EasyPhotos.createCamera(SettingActivity.this)
                        .setFileProviderAuthority(FileProviderUtils.getFileProviderName())
                        .start(102);
            } else if (type_open_photos.equals(type)) {
                openPhotos();
            }
        } else {
            // The message names whatever is still missing. If camera is granted it asks for
            // storage, if storage is granted it asks for camera, and if neither is granted it asks
            // for both.
            String permissionMessage = PermissionUtils.isGranted("android.permission.CAMERA") ? getString(R.string.storage_permission_apply) :
                    PermissionUtils.isGranted("STORAGE") ? getString(R.string.camera_permission_apply) : getString(R.string.camera_and_storage_permission_apply);
            // Array holder so the callback can reach the dialog created by this same call
            final Dialog[] permissionDialog = new Dialog[1];
            // The positive button requests both permissions together. On grant it closes the
            // explanation dialog, if still showing, and continues with the same camera-or-album
            // branch as the already-granted path.
            permissionDialog[0] = DialogUtils.showPermissionDialog(this, permissionMessage, "授权", new IClickListener() {
                @Override
                public boolean onClick(View view) {
                    PermissionUtils.permission("android.permission.CAMERA", "STORAGE")
                            .callback(new PermissionUtils.FullCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> granted) {
                                    if (permissionDialog[0] != null && permissionDialog[0].isShowing()) {
                                        permissionDialog[0].dismiss();
                                    }
                                    if (type_start_camera.equals(type)) {
                                        EasyPhotos.createCamera(SettingActivity.this)
                                                .setFileProviderAuthority(FileProviderUtils.getFileProviderName())
                                                .start(102);
                                    } else if (type_open_photos.equals(type)) {
                                        openPhotos();
                                    }
                                }

                                @Override
                                public void onDenied(@NonNull List<String> permanentDenied, @NonNull List<String> denied) {
                                    // Any denial, permanent or not, ends in a delayed toast; no
                                    // photo screen is opened.
                                    ViewUtils.showToastDelay("请检查相机权限是否开启");
                                }
                            })
                            .request();
                    return true;
                }
            }, new IClickListener() {
                @Override
                public boolean onClick(View view) {
                    return false;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result Intent, such as when the picker or crop screen returns none, ends handling
        // here for both request codes.
        if (data == null) return;
        // Camera and album both use 102. Only the first photo's URI is sent to the crop screen,
        // which answers under 103.
        if (requestCode == 102) {
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS);
            if (CollectionUtils.isNotEmpty(resultPhotos)) {
                Intent intent = new Intent(SettingActivity.this, UserHeaderCorpActivity.class);
                intent.setData(resultPhotos.get(0).uri);
                startActivityForResult(intent, 103);
            }
        } else if (requestCode == 103) {
            // The cropped image path comes back in this extra. An empty path stops the flow before
            // the upload starts, so no loading indicator is left behind.
            String path = data.getStringExtra(Constants.Extras.path);
            if (TextUtils.isEmpty(path)) {
                return;
            }
            showLoading();
            mPresenter.reviseUserAvatar(path);
        }
    }

    @Override
    public void reviseUserAvatarSuccess(ReviseUserInfoEntity entity) {
        // Loading is dismissed before the null checks, so a response without data still clears the
        // indicator.
        dismissLoading();
        if (entity == null || entity.getData() == null) {
            return;
        }
        String avatar = entity.getData().getAvatar();
        // The stored avatar is updated before the event is posted, so setUserInfo reads the new
        // value when the observer runs.
        UserManager.getInstance().updateUserAvatar(avatar);
        LiveEventBus.get("update_user_info").post(true);
        ToastUtils.showShort("头像修改成功");
    }

    @Override
    public void reviseUserAvatarFailed(String message) {
        dismissLoading();
        // Falls back to a fixed toast when the presenter gives no message.
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showShort("头像修改失败");
        } else {
            ToastUtils.showShort(message);
        }
    }

    /**
     * 打开相册
     */
    private void openPhotos() {
        KeyboardUtils.hideSoftInput(this);
        // setCount(1) limits the album to one photo, and start(102) sends the result down the same
        // path as the camera.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setFileProviderAuthority(FileProviderUtils.getFileProviderName())
                .setCount(1)
                .setPuzzleMenu(false)
                .setCleanMenu(false)
                .start(102);
    }

    @Override
    public void checkVersionSuccess(CheckVersionEntity entity) {
        // If the activity is finishing, it returns before dismissing the loading indicator or
        // showing anything.
        if (isFinishing()) return;
        dismissLoading();
        if (entity.getData() == null) {
            ToastUtils.showLong("检查更新失败");
            return;
        }
        // An update type of 0 means no update: only a toast is shown. Any other value opens
        // UpdateDialogFragment with the returned data.
        if (entity.getData().getUpdateType() == 0) {
            ToastUtils.showLong("当前已是最新版本");
            return;
        }
        UpdateDialogFragment dialog = new UpdateDialogFragment(entity.getData());
        try {
            dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkVersionFailed() {
        // The toast is shown before the finishing check, so it appears even while the activity is
        // closing.
        ToastUtils.showLong("检查更新失败");
        if (isFinishing()) return;
        dismissLoading();
    }
}
