/*
 * Sends nickname and avatar changes through a ReviseUserInfoModel and returns the results to the
 * view. Successes carry the updated entity and failures carry a message string for display.
 * attachView must run before either request.
 */
package com.app.starsage.presenter;

import com.app.starsage.entity.ReviseUserInfoEntity;
import com.app.starsage.model.ReviseUserInfoModel;
import com.app.starsage.ui.IReviseUserInfoView;

public class ReviseUserInfoPresenter implements IPresenter<IReviseUserInfoView> {

    private IReviseUserInfoView mView;
    private ReviseUserInfoModel mModel;

    @Override
    public void attachView(IReviseUserInfoView view) {
        this.mView = view;
        mModel = new ReviseUserInfoModel();
        mModel.attachPresenter(this);
    }

    public void reviseNickName(String nickName) {
        mModel.reviseNickname(nickName);
    }

    public void reviseNickNameSuccess(ReviseUserInfoEntity data) {
        mView.reviseNicknameSuccess(data);
    }

    public void reviseNickNameFailed(String message) {
        mView.reviseNicknameFailed(message);
    }

    /**
     * Only a file path is passed here. Building the multipart upload is left to the model.
     */
    public void reviseUserAvatar(String avatarPath) {
        mModel.reviseUserAvatar(avatarPath);
    }

    public void reviseUserAvatarSuccess(ReviseUserInfoEntity data) {
        mView.reviseUserAvatarSuccess(data);
    }

    public void reviseUserAvatarFailed(String message) {
        mView.reviseUserAvatarFailed(message);
    }
}
