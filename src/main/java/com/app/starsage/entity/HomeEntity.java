/*
 * Holds the home-screen catalogue: device models with their optics, and eyepiece entries. The
 * dialogs read it through CacheManager.getHomeData, pick devices by type and eyepieces by type 1,
 * and pass the chosen device's objective and focalDistance with the chosen focal length to the sky
 * view.
 */
package com.app.starsage.entity;

import java.util.List;

/**
 * Answer of system/channel: the telescope models and eyepieces shown on the home screen.
 */
public class HomeEntity {
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    /**
     * local is never sent by the server; CacheManager sets it on the bundled fallback copy.
     */
    public static class DataDTO {
        /**
         * Order matters for the local copy: a device is matched to the bundled image at its index
         * in this full list, not in a filtered one.
         */
        private List<DeviceListDTO> deviceList;
        private List<EyepieceDTO> eyepiece;
        private boolean local;

        public List<DeviceListDTO> getDeviceList() {
            return deviceList;
        }

        public List<EyepieceDTO> getEyepiece() {
            return eyepiece;
        }

        public boolean isLocal() {
            return local;
        }

        public void setLocal(boolean local) {
            this.local = local;
        }

        public static class DeviceListDTO {
            /**
             * Device type: 1 is the telescope (the finder-scope dialog takes the first one), 2 the
             * USB camera and 3 the Wi-Fi camera.
             */
            private int type;
            private String title;
            /**
             * Image URL; when the data is local it is ignored and the bundled resource at the
             * device's list index is shown instead.
             */
            private String img;
            private String detailUrl;
            /**
             * objective and focalDistance go into AstronomicalTelescopeInfo when the sky view
             * opens.
             */
            private float objective;
            private float focalDistance;

            public int getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImg() {
                return img;
            }

            public String getDetailUrl() {
                return detailUrl;
            }

            public float getObjective() {
                return objective;
            }

            public float getFocalDistance() {
                return focalDistance;
            }
        }

        /**
         * type 1 entries are eyepiece focal lengths.
         */
        public static class EyepieceDTO {
            private int type;
            private float value;

            public int getType() {
                return type;
            }

            public float getValue() {
                return value;
            }
        }
    }
}
