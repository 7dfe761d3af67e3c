/*
 * Holds one page of the user's own activity, where each entry is a post or a reply with the post
 * it belongs to and, for a reply to a comment, that comment's text. Each entry carries the
 * commentId used for deletion. TopicInfoBean.ImgListBean is also the image type of TopicEntity's
 * feed entries, so both answers share one image shape.
 */
package com.app.starsage.entity;

import java.util.List;

/**
 * Answer of user/topic: one page of the user's posts and replies.
 */
public class PostsEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * type 2 is a reply to a post and type 3 a reply to a comment; any other value is a post.
     * commentId is what user/deltopic deletes.
     */
    public static class DataBean {
        private int type;
        private long commentId;
        private String userName;
        private String userAvatar;
        /**
         * Kept as the string the server sends; nothing here turns it into a time.
         */
        private String timeStamp;
        private String text;
        private String commentText;
        private TopicInfoBean topicInfo;
        /**
         * Carries only the replied-to comment's content, with no id or author.
         */
        private CommentInfoBean commentInfo;

        public int getType() {
            return type;
        }

        public long getCommentId() {
            return commentId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public String getText() {
            return text;
        }

        public String getCommentText() {
            return commentText;
        }

        public TopicInfoBean getTopicInfo() {
            return topicInfo;
        }

        public CommentInfoBean getCommentInfo() {
            return commentInfo;
        }

        public static class TopicInfoBean {
            /**
             * A String here, as are the post ids in TopicEntity.DataBean and SendPostsEntity.
             */
            private String id;
            private String content;
            private List<ImgListBean> imgList;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public List<ImgListBean> getImgList() {
                return imgList;
            }

            /**
             * Shared with TopicEntity.DataBean.imgList, so a field added here appears in both
             * answers; each image carries only its URL, without the size that is sent on upload.
             */
            public static class ImgListBean {
                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }

        public static class CommentInfoBean {
            private String content;

            public String getContent() {
                return content;
            }
        }
    }
}
