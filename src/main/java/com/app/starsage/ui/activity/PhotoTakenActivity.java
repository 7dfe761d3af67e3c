/*
 * Shows a just-taken photo whose path arrives in the intent and offers four actions: post it,
 * share it to the WEIXIN or WEIXIN_CIRCLE platform, retake it, or leave. Leaving by the back
 * button or the back view copies the photo into the system gallery. Retaking deletes the file
 * instead and posts a "delPic" event. shareAction is created in setData only when a path is
 * present, and both share buttons return early on an empty path, so share never reaches a null
 * shareAction.
 */
package com.app.starsage.ui.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.starsage.UserManager;
import com.app.starsage.constants.Constants;
import com.app.starsage.databinding.ActivityPhotoTakenBinding;
import com.app.starsage.utils.ImageLoader;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;

public class PhotoTakenActivity extends BaseActivity {

    private String mImagePath;
    private String mImageFileName;
    private ActivityPhotoTakenBinding mBinding;
    /**
     * Created in setData and reused for every share; it stays null when no photo path was passed.
     */
    private ShareAction shareAction;//分享执行类

    @Override
    protected void initPresenter() {

    }

    @Override
    protected View createContentView() {
        // requestWindowFeature must run before any content is added to the window, so it is done
        // here ahead of inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mBinding = ActivityPhotoTakenBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void setListeners() {
        mBinding.viewBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves the photo to the gallery before finishing; this path does not go through
                // onBackPressed, so the copy is made once.
                insertImage();
                finish();
            }
        });
        //去发帖
        mBinding.layoutToSendPosts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in are sent to login and nothing else happens;
                // otherwise SendPostsActivity receives the same path under the same extra key.
                if (!UserManager.getInstance().isLogin()) {
                    UserManager.getInstance().goToLogin(PhotoTakenActivity.this);
                    return;
                }
                Intent intent = new Intent(PhotoTakenActivity.this, SendPostsActivity.class);
                intent.putExtra("photo_taken_path", mImagePath);
                startActivity(intent);
            }
        });
        //分享微信
        mBinding.layoutShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mImagePath)) {
                    return;
                }
                // The share is skipped with a toast when the package in Constants.PackageName.wx
                // is not installed.
                if (!AppUtils.isAppInstalled(Constants.PackageName.wx)) {
                    ToastUtils.showShort("请安装微信");
                    return;
                }
                share(SHARE_MEDIA.WEIXIN, new File(mImagePath));

            }
        });
        //分享朋友圈
        mBinding.layoutShareWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mImagePath)) {
                    return;
                }
                if (!AppUtils.isAppInstalled(Constants.PackageName.wx)) {
                    ToastUtils.showShort("请安装微信");
                    return;
                }
                share(SHARE_MEDIA.WEIXIN_CIRCLE, new File(mImagePath));
            }
        });
        //重新拍照
        mBinding.layoutTakePhotoAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is deleted only when a path exists, but delPic with 0 is posted either
                // way before finishing, and nothing is saved to the gallery.
                if (!TextUtils.isEmpty(mImagePath)) {
                    FileUtils.delete(mImagePath);
                }
                LiveEventBus.get("delPic", Integer.class).post(0);
                finish();
            }
        });
    }

    private void share(SHARE_MEDIA platform, File file) {
        // The same file serves as both the shared image and its thumbnail.
        UMImage image = new UMImage(this, file);//本地图片
        image.setThumb(new UMImage(this, file));
        shareAction.withMedia(image);
        shareAction.setPlatform(platform).setCallback(umShareListener).share();//设置平台并回调
    }

    /**
     * Each outcome only shows a toast; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            ToastUtils.showLong("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastUtils.showLong("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtils.showLong("分享取消");
        }
    };

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the gallery copy is still made synchronously
        // afterwards.
        super.onBackPressed();
        insertImage();
    }

    @Override
    protected void setData() {
        //隐藏虚拟按键
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        mImagePath = getIntent().getStringExtra("photo_taken_path");
        mImageFileName = getIntent().getStringExtra("photo_taken_file_name");
        // Without a path the image is never loaded and shareAction stays null.
        if (TextUtils.isEmpty(mImagePath)) {
            return;
        }
        mBinding.ivPhotoTaken.enable();
        //设置照片
        ImageLoader.load(mBinding.ivPhotoTaken, mImagePath);
        shareAction = new ShareAction(PhotoTakenActivity.this);
    }

    /**
     * Inserts a copy into the system gallery under mImageFileName with an empty description. The
     * toast shows only when the insert succeeds; without a photo nothing is inserted.
     */
    private void insertImage() {
        if (TextUtils.isEmpty(mImagePath)) {
            return;
        }
        try {
            // mImageFileName is passed as the title; a FileNotFoundException is printed and
            // ignored, with no toast.
            if (MediaStore.Images.Media.insertImage(getContentResolver(),
                    mImagePath, mImageFileName, "") != null) {
                ToastUtils.showShort("照片已保存");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
