/*
 * Lets the user change their nickname: the field is pre-filled with the stored name and capped at
 * 10 bytes, and a click on the title bar validates the trimmed text and asks the presenter to send
 * it. The presenter answers through reviseNicknameSuccess or reviseNicknameFailed, and both of
 * these close the loading indicator opened before the request. On success the stored name is
 * updated, an "update_user_info" event is posted and the screen closes.
 */
package com.app.starsage.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.app.starsage.IClickListener;
import com.app.starsage.UserManager;
import com.app.starsage.databinding.ActivityEditNicknameBinding;
import com.app.starsage.entity.ReviseUserInfoEntity;
import com.app.starsage.presenter.ReviseUserInfoPresenter;
import com.app.starsage.ui.IReviseUserInfoView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditNicknameActivity extends BaseActivity implements IReviseUserInfoView {

    private ActivityEditNicknameBinding mBinding;
    private ReviseUserInfoPresenter mPresenter;

    @Override
    protected void initPresenter() {
        // The presenter calls back into this activity through the IReviseUserInfoView methods
        // below, so it is attached before any request can be sent.
        mPresenter = new ReviseUserInfoPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected View createContentView() {
        mBinding = ActivityEditNicknameBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }


    @Override
    protected void setListeners() {
        mBinding.commonTitle.setClickListener(new IClickListener() {
            @Override
            public boolean onClick(View v) {
                // The text is trimmed before the checks, so " ab " counts as 2 characters and
                // fails the minimum of 3. The only upper limit is the field's setMaxByteLength(10)
                // in setData.
                String nickName = mBinding.etContentNickname.getEditableText().toString().trim();
                if (TextUtils.isEmpty(nickName) || nickName.length() < 3) {
                    ToastUtils.showShort("输入的昵称需在3-10个字符之间");
                    return false;
                }
                if (!checkNickName(nickName)) {
                    ToastUtils.showShort("仅支持汉字,数字和英文");
                    return false;
                }
                // Loading stays visible until one of the two presenter callbacks dismisses it.
                showLoading();
                mPresenter.reviseNickName(nickName);
                return false;
            }
        });
        mBinding.ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.etContentNickname.setText("");
            }
        });
    }

    @Override
    protected void setData() {
        mBinding.etContentNickname.setMaxByteLength(10);
        mBinding.etContentNickname.setText(UserManager.getInstance().getUserName());
        // The cursor is moved after the trimmed name only when the pre-filled text fits the
        // 10-byte limit.
        if (mBinding.etContentNickname.getCurrentByteLen() <= 10)
            mBinding.etContentNickname.setSelection(mBinding.etContentNickname.getText().toString().trim().length());
        mBinding.etContentNickname.requestFocus();
        KeyboardUtils.showSoftInput(mBinding.etContentNickname);
    }


    @Override
    public void reviseNicknameSuccess(ReviseUserInfoEntity response) {
        dismissLoading();
        KeyboardUtils.hideSoftInput(mBinding.etContentNickname);
        try {
            Toast.makeText(getApplicationContext(), "昵称修改成功", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The stored name is taken from the server response, not from the typed text. If the
        // response or its data is null, the screen still closes, but local state is not updated
        // and no event is posted.
        if (null != response && null != response.getData()) {
            UserManager.getInstance().updateUserName(response.getData().getUserName());
            LiveEventBus.get("update_user_info", Boolean.class)
                    .post(true);
        }
        finish();
    }

    @Override
    public void reviseNicknameFailed(String msg) {
        dismissLoading();
        if (TextUtils.isEmpty(msg)) {
            ToastUtils.showLong("昵称修改失败");
        } else {
            ToastUtils.showLong(msg);
        }
    }

    /**
     * Accepts one or more ASCII letters, digits or CJK ideographs in the range U+4E00 to U+9FA5.
     * For example "星sage9" passes, while "ab_c", a space or an empty string fails.
     */
    private static final String PATTERN_CHAR_NUM_EN = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";

    private boolean checkNickName(String str) {
        Pattern pattern = Pattern.compile(PATTERN_CHAR_NUM_EN);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

}
