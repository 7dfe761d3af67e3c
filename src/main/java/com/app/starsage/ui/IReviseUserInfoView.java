/*
 * All four callbacks have empty default bodies, so a view overrides only the nickname or avatar
 * results it handles. Failures carry a message string.
 */
package com.app.starsage.ui;

import com.app.starsage.entity.ReviseUserInfoEntity;

public interface IReviseUserInfoView extends IView {
    default void reviseNicknameSuccess(ReviseUserInfoEntity data) {
    }

    default void reviseNicknameFailed(String errorMsg) {
    }

    default void reviseUserAvatarSuccess(ReviseUserInfoEntity avatarData) {
    }

    default void reviseUserAvatarFailed(String errorMsg) {
    }
}
