package com.app.starsage.entity;

import java.io.Serializable;

/**
 * Answer of system/versioninfo. Only the data block is read.
 */
public class CheckVersionEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * updateType 0 means no update; 2 is a forced update, which the dialog will not let the user
     * dismiss.
     */
    public static class DataBean implements Serializable {
        private int updateType;
        private String updateDesc;
        private String updateUrl;

        public int getUpdateType() {
            return updateType;
        }

        public String getUpdateDesc() {
            return updateDesc;
        }

        public String getUpdateUrl() {
            return updateUrl;
        }
    }
}
