package com.app.starsage.entity;

/**
 * Answer of the STS URL: temporary upload credentials and where uploaded images go.
 */
public class STEntity {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * An image is uploaded to bucket under upTopicDir and is then read from imgDomain + "/" + key.
     */
    public static class DataDTO {
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String endPoint;
        private String bucket;
        private String upTopicDir;
        private String imgDomain;

        public String getAccessKeyId() {
            return accessKeyId;
        }

        public String getAccessKeySecret() {
            return accessKeySecret;
        }

        public String getSecurityToken() {
            return securityToken;
        }

        public String getEndPoint() {
            return endPoint;
        }

        public String getBucket() {
            return bucket;
        }

        public String getUpTopicDir() {
            return upTopicDir;
        }

        public String getImgDomain() {
            return imgDomain;
        }
    }
}
