/*
 * Shows a bottom-sheet share menu that shares a web link through the Umeng social SDK to WeChat
 * Moments, WeChat or QQ. A fourth option passes the bare URL to a plain-text share intent. Callers
 * set the URL and the title, description and thumbnail fields before calling showDialog, and the
 * dialog is inflated once and then reused. Each menu button starts its share and then dismisses
 * the dialog. The SDK callback reports the outcome with a toast.
 */
package com.app.starsage;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareManager implements View.OnClickListener {

    private String shareImg;
    private String shareDec;
    private String shareTile;

    private Activity mActivity;
    private BottomSheetDialog mDialog;

    public ShareManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * Listeners are attached only when the dialog is first created; later calls just show the same
     * dialog again.
     */
    public void showDialog() {
        if (mDialog == null) {
            mDialog = new BottomSheetDialog(mActivity);
            mDialog.setContentView(R.layout.dialog_share);
            mDialog.findViewById(R.id.btn_share_pyq).setOnClickListener(this);
            mDialog.findViewById(R.id.btn_share_wx).setOnClickListener(this);
            mDialog.findViewById(R.id.btn_share_qq).setOnClickListener(this);
            mDialog.findViewById(R.id.btn_share_other).setOnClickListener(this);
            mDialog.findViewById(R.id.share_cancel).setOnClickListener(this);
        }
        mDialog.show();
    }

    /**
     * Does nothing if showDialog has never created the dialog.
     */
    public void cancel() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Link used by every share option; if it is empty, the three platform buttons share nothing
     * but still close the dialog.
     */
    private String mUrl;

    public void setUrl(String urlStr) {
        this.mUrl = urlStr;
    }

    public String getShareImg() {
        return shareImg;
    }

    public void setShareImg(String shareImg) {
        this.shareImg = shareImg;
    }

    public String getShareDec() {
        return shareDec;
    }

    public void setShareDec(String shareDec) {
        this.shareDec = shareDec;
    }

    public String getShareTile() {
        return shareTile;
    }

    public void setShareTile(String shareTile) {
        this.shareTile = shareTile;
    }

    /**
     * Returns quietly when the URL is empty. For QQ and both WeChat targets, it first checks that
     * the client is installed and stops with an install-prompt toast if it is not. Moments is
     * checked against the WeChat client as well.
     */
    private void shareWeb(SHARE_MEDIA media) {
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        if (media == SHARE_MEDIA.QQ) {
            if (!UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.QQ)) {
                ToastUtils.showLong("请先安装QQ客户端");
                return;
            }
        } else if (media == SHARE_MEDIA.WEIXIN || media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            if (!UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.WEIXIN)) {
                ToastUtils.showLong("请先安装微信客户端");
                return;
            }
        }
        // Title, thumbnail and description are passed as stored, so any setter that was never
        // called leaves its field null here.
        UMWeb web = new UMWeb(mUrl);
        web.setTitle(shareTile);//标题
        web.setThumb(new UMImage(mActivity, shareImg));  //缩略图
        web.setDescription(shareDec);//描述
        // The callback shows a toast for success, error and cancel; onStart is left empty.
        new ShareAction(mActivity)
                .setPlatform(media)
                .withMedia(web)
                .setCallback(new UMShareListener() {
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
                })
                .share();
    }

    @Override
    public void onClick(View view) {
        // Each platform button shares and then dismisses the dialog; the cancel button only
        // dismisses it.
        switch (view.getId()) {
            case R.id.btn_share_pyq:
                shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE);
                cancel();
                break;
            case R.id.btn_share_wx:
                shareWeb(SHARE_MEDIA.WEIXIN);
                cancel();
                break;
            case R.id.btn_share_qq:
                shareWeb(SHARE_MEDIA.QQ);
                cancel();
                break;
            case R.id.btn_share_other:
                // Only mUrl is sent as text; the title, description and image are not part of this
                // share.
                Intent shareIntent = IntentUtils.getShareTextIntent(mUrl);
                mActivity.startActivity(shareIntent);
                cancel();
                break;
            case R.id.share_cancel:
                cancel();
                break;
        }
    }

}
