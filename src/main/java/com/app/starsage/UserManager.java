/*
 * Singleton wrapper over an encrypted MMKV store with the ID user. It holds the logged-in user's
 * id, name, avatar, activation flag, post count and collected count. saveLoginInfo and
 * updateUserInfo copy the same fields from a LoginEntity, single-key setters change fields
 * afterwards, and logout wipes the whole store. Login state comes from the stored uid, not from a
 * separate flag.
 */
package com.app.starsage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.app.starsage.entity.LoginEntity;
import com.app.starsage.ui.activity.LoginActivity;
import com.tencent.mmkv.MMKV;

public class UserManager {

    private static UserManager instance = new UserManager();

    private UserManager() {

    }

    public static UserManager getInstance() {
        return instance;
    }

    public void saveLoginInfo(LoginEntity entity) {
        saveLoginInfo(getMMKV(), entity);
    }

    public void updateUserInfo(LoginEntity entity) {
        saveLoginInfo(getMMKV(), entity);
    }

    /**
     * The uid is stored as a string so isLogin can test it for emptiness. Activation is true for
     * any nonzero value, so 2 stores true. The collectedNUm key must match setCollectedNum and
     * getCollectedNum exactly.
     */
    private void saveLoginInfo(MMKV mmkv, LoginEntity bean) {
        mmkv.encode("uid", bean.getData().getUserId() + "");
        mmkv.encode("userName", bean.getData().getUserName());
        mmkv.encode("avatar", bean.getData().getAvatar());
        mmkv.encode("isActivation", bean.getData().getXjActivation() != 0);
        mmkv.encode("posts", bean.getData().getPosts());
        mmkv.encode("collectedNUm", bean.getData().getCollect());
    }

    public void logout() {
        MMKV mmkv = getMMKV();
        // Removes every key in the user store, so isLogin then returns false and the counts read
        // as 0.
        mmkv.clear();
    }

    /**
     * Any non-empty uid counts, so a user id of 0 is stored as the string 0 and still reads as
     * logged in.
     */
    public boolean isLogin() {
        return !TextUtils.isEmpty(getUid());
    }

    public void setActivation() {
        MMKV mmkv = getMMKV();
        mmkv.encode("isActivation", true);
    }

    public boolean isActivation() {
        MMKV mmkv = getMMKV();
        return mmkv.decodeBool("isActivation", false);
    }

    public String getUserName() {
        MMKV mmkv = getMMKV();
        return mmkv.decodeString("userName", null);
    }

    public void updateUserName(String userName) {
        MMKV mmkv = getMMKV();
        mmkv.encode("userName", userName);
    }

    public String getAvatar() {
        MMKV mmkv = getMMKV();
        return mmkv.decodeString("avatar", null);
    }

    public void updateUserAvatar(String key) {
        MMKV mmkv = getMMKV();
        mmkv.encode("avatar", key);
    }

    public String getUid() {
        MMKV mmkv = getMMKV();
        return mmkv.decodeString("uid", null);
    }

    public int getPosts() {
        MMKV mmkv = getMMKV();
        return mmkv.decodeInt("posts", 0);
    }

    /**
     * Goes through getCollectedNum, so a stored negative count is treated as 0 before 1 is added.
     */
    public void addCollectedNum() {
        setCollectedNum(getCollectedNum() + 1);
    }

    public void reduceCollectedNum() {
        setCollectedNum(getCollectedNum() - 1);
    }

    public void setCollectedNum(int num) {
        MMKV mmkv = getMMKV();
        mmkv.encode("collectedNUm", num);
    }

    public int getCollectedNum() {
        MMKV mmkv = getMMKV();
        int collectedNum = mmkv.decodeInt("collectedNUm", 0);
        // A negative stored count reads as 0. Example: reduceCollectedNum at 0 stores -1, which
        // reads back as 0; addCollectedNum then stores 1.
        return collectedNum >= 0 ? collectedNum : 0;
    }

    /**
     * No new-task flag is added, so the context passed in should be an Activity.
     */
    public void goToLogin(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Every accessor opens the store with this same ID, mode and key; changing any of them means
     * the accessors no longer see the stored data.
     */
    private static MMKV getMMKV() {
        return MMKV.mmkvWithID("user", MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY");
    }

}
