/*
 * Holds one page of collected posts. Each post has its author, text, timestamp string and images,
 * and the images use the same ImgListBean type as PostsEntity.
 */
package com.app.starsage.entity;

import java.util.List;

/**
 * Answer of topic/getCollect: one page of the posts the user has collected.
 */
public class CollectListEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String authorName;
        private String authorAvatar;
        private String content;
        private String curTimestamp;
        /**
         * Shares PostsEntity's image item type, so code that handles a post's images can take
         * these lists as they are.
         */
        private List<PostsEntity.DataBean.TopicInfoBean.ImgListBean> imgList;

        public String getId() {
            return id;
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

        public List<PostsEntity.DataBean.TopicInfoBean.ImgListBean> getImgList() {
            return imgList;
        }
    }
}
