/*
 * Holds one page of comments. Each top-level comment has its author, text and timestamp, and may
 * hold nested replies in sonCmt.
 */
package com.app.starsage.entity;

import java.util.List;

/**
 * Answer of topic/cmtlist: one page of comments with the total count.
 */
public class CommentEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A separate int from commentList, which holds only the comments of the current page.
         */
        private int cmtCount;
        private List<CommentListBean> commentList;

        public int getCmtCount() {
            return cmtCount;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        /**
         * focmt 1 marks a reply to another user, named by toUserName.
         */
        public static class CommentListBean {
            private String id;
            /**
             * A numeric user id, while the comment's own id is a string.
             */
            private int authorUid;
            private String authorName;
            private String authorAvatar;
            private String content;
            private String curTimestamp;
            private int focmt;
            private String toUserName;
            private List<SonCmtBean> sonCmt;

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

            public String getContent() {
                return content;
            }

            public String getCurTimestamp() {
                return curTimestamp;
            }

            public int getFocmt() {
                return focmt;
            }

            public String getToUserName() {
                return toUserName;
            }

            public List<SonCmtBean> getSonCmt() {
                return sonCmt;
            }

            /**
             * A nested reply. It has the same focmt and toUserName pair as its parent type, but no
             * id, avatar or timestamp.
             */
            public static class SonCmtBean {
                private String authorName;
                private String content;
                private int focmt;
                private String toUserName;

                public String getAuthorName() {
                    return authorName;
                }

                public String getContent() {
                    return content;
                }

                public int getFocmt() {
                    return focmt;
                }

                public String getToUserName() {
                    return toUserName;
                }
            }
        }
    }
}
