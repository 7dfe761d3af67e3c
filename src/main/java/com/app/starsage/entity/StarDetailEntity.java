/*
 * Holds one celestial object's detail: its name, type, description and image, plus a list of name
 * and value rows. Every value, numeric ones included, is a string.
 */
package com.app.starsage.entity;

import java.util.List;

/**
 * Answer of star/detail: one celestial object with its parameter table.
 */
public class StarDetailEntity {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String name;
        private String type;
        private String desc;
        private String image;
        /**
         * Rows keep the server's order, and each is a label with its text, with nothing parsed.
         */
        private List<ParamDTO> param;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public List<ParamDTO> getParam() {
            return param;
        }

        public static class ParamDTO {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
