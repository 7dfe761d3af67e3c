package com.app.starsage.entity;

/**
 * Answer of topic/push, for a new post as well as a comment. data.id is the new post's id.
 */
public class SendPostsEntity {
    private int code;
    private String msg;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String id;

        public String getId() {
            return id;
        }
    }
}
