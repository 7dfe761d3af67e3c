package com.app.starsage.entity;

/**
 * Answer of user/login, flash/login and user/index: the user's profile.
 */
public class LoginEntity {
    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    /**
     * xjActivation is non-zero once the user is activated; posts and collect are counts.
     */
    public static class DataDTO {
        private int userId;
        private String userName;
        private String avatar;
        private int xjActivation;
        private int posts;
        private int collect;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getXjActivation() {
            return xjActivation;
        }

        public int getPosts() {
            return posts;
        }

        public int getCollect() {
            return collect;
        }
    }
}
