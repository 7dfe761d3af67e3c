/*
 * Holds one page of the community feed, where each entry is a post with its author, its praise and
 * reply counts, an optional linked device, and lists of images and video covers. Images reuse
 * PostsEntity's ImgListBean, so the feed and the user's posts share that shape. A video entry
 * carries only a cover image URL.
 */
package com.app.starsage.entity;

import java.util.List;

/**
 * Answer of topic/index: one page of the community feed.
 */
public class TopicEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String title;
        private String content;
        private String authorName;
        private String authorAvatar;
        /**
         * Kept as the server's string; nothing here turns it into a time.
         */
        private String curTimestamp;
        /**
         * praiseNum and replyNum are read as the server sends them; nothing here changes them.
         */
        private int praiseNum;
        private int replyNum;
        private DeviceBean device;
        /**
         * Typed with PostsEntity's nested class, so an image here has only a url, as in the user's
         * posts.
         */
        private List<PostsEntity.DataBean.TopicInfoBean.ImgListBean> imgList;
        private List<VideoListBean> videoList;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getAuthorName() {
            return authorName;
        }

        public String getAuthorAvatar() {
            return authorAvatar;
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

        public DeviceBean getDevice() {
            return device;
        }

        public List<PostsEntity.DataBean.TopicInfoBean.ImgListBean> getImgList() {
            return imgList;
        }

        public List<VideoListBean> getVideoList() {
            return videoList;
        }

        /**
         * The JSON key of the link is "jUrl", hence the getter getjUrl.
         */
        public static class DeviceBean {
            private String name;
            private String jUrl;

            public String getName() {
                return name;
            }

            public String getjUrl() {
                return jUrl;
            }
        }
    }

    /**
     * Declared on TopicEntity rather than inside DataBean, unlike DeviceBean; it holds only
     * imgUrl, and no video address is modelled.
     */
    public static class VideoListBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
