/*
 * Holds one post's full detail: author, title, text, counts and images, plus its first comments.
 * The images use PostsEntity's image item type, and the comments use CommentEntity's comment type.
 */
package com.app.starsage.entity;

import java.util.List;

/**
 * Answer of topic/detail: one post with its first comments.
 */
public class DetailEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private int authorUid;
        private String authorName;
        private String authorAvatar;
        private String title;
        private String content;
        private String curTimestamp;
        private int praiseNum;
        private int replyNum;
        /**
         * The same image item type as the post list, so the same handling applies.
         */
        private List<PostsEntity.DataBean.TopicInfoBean.ImgListBean> imgList;
        /**
         * Uses CommentEntity's comment type, so each entry has its own nested sonCmt replies, as
         * in the cmtlist answer.
         */
        private List<CommentEntity.DataBean.CommentListBean> comments;

        public String getId() {
            return id;
        }

        public int getAuthorUid() {
            return authorUid;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getAuthorAvatar() {
            return authorAvatar;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCurTimestamp() {
            return curTimestamp;
        }

        public int getPraiseNum() {
            return praiseNum;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public List<PostsEntity.DataBean.TopicInfoBean.ImgListBean> getImgList() {
            return imgList;
        }

        public List<CommentEntity.DataBean.CommentListBean> getComments() {
            return comments;
        }
    }
}
