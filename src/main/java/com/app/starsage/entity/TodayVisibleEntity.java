/*
 * Holds tonight's visibility list: an optional banner image with its link, and a mixed list whose
 * type field decides how each entry is read. An entry may be a section title, a space station with
 * several sighting lines, a certificate link, or a star. Every field is a string or a list of
 * strings, so no value is converted here.
 */
package com.app.starsage.entity;

import java.util.List;

/**
 * Answer of star/index: what is visible tonight, with an optional banner.
 */
public class TodayVisibleEntity {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private UserBannerDTO userBanner;
        private List<ViewStarDTO> viewStar;

        public UserBannerDTO getUserBanner() {
            return userBanner;
        }

        public List<ViewStarDTO> getViewStar() {
            return viewStar;
        }

        public static class UserBannerDTO {
            private String userStarImg;
            private String userStarUrl;

            public String getUserStarImg() {
                return userStarImg;
            }

            public String getUserStarUrl() {
                return userStarUrl;
            }
        }

        /**
         * type 1 is a section title, 2 a space station (text holds its sightings), 3 a
         * certificate (certUrl); other values are stars, whose first text is shown.
         */
        public static class ViewStarDTO {
            private int type;
            private String title;
            private String nameCn;
            private String image;
            private String desc;
            /**
             * A list for every type; since a star shows only its first item, a reader must handle
             * an empty or null list.
             */
            private List<String> text;
            /**
             * The certificate image URL; only type 3 entries use it.
             */
            private String certUrl;

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getNameCn() {
                return nameCn;
            }

            public String getImage() {
                return image;
            }

            public String getDesc() {
                return desc;
            }

            public List<String> getText() {
                return text;
            }

            public String getCertUrl() {
                return certUrl;
            }
        }
    }
}
