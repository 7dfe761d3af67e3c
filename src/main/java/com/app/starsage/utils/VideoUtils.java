/*
 * Fits a requested video size within the limits of the first H.264 encoder the device lists,
 * keeping the aspect ratio, then rounds both sides down to even numbers. getMaxSize relies on
 * getVideoCapabilities to find that encoder, and skips the scaling step when none exists.
 */
package com.app.starsage.utils;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

public class VideoUtils {

    public static int[] getMaxSize(int width,int height) {
        //按编码器支持的最大尺寸等比缩小
        MediaCodecInfo.VideoCapabilities baseCapabilities = getVideoCapabilities();
        if (baseCapabilities != null) {
            try {
                // The height limit is looked up for the maximum width, since supported heights can
                // depend on width.
                int maxWidth = baseCapabilities.getSupportedWidths().getUpper();
                int maxHeight = baseCapabilities.getSupportedHeightsFor(maxWidth).getUpper();
                if (width > maxWidth || height > maxHeight) {
                    // Suppose the encoder allows 1920 wide and 1088 high at that width. A
                    // 4000x3000 request has ratio 1.33, below 1.76, so width becomes
                    // (int)(1088*1.333)=1450 and height 1088. A wider request keeps maxWidth and
                    // shrinks the height instead.
                    if (((float) width / (float) height) < (float) maxWidth / (float) maxHeight) {
                        //压缩宽度
                        maxWidth = (int) ((float) maxHeight * ((float) width / (float) height));
                    }else {
                        //压缩高度
                        maxHeight = (int) ((float) maxWidth * ((float) height / (float) width));
                    }
                    width = maxWidth;
                    height = maxHeight;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        /**
         * 宽高调整为偶数
         */
        if ((width & 1) == 1) {
            width--;
        }
        if ((height & 1) == 1) {
            height--;
        }
        return new int[]{width,height};
    }


    /**
     * Walks MediaCodecList in order and returns the video capabilities of the first encoder
     * listing "video/avc". Returns null when no encoder matches.
     */
    private static MediaCodecInfo.VideoCapabilities getVideoCapabilities() {
        MediaCodecInfo.VideoCapabilities videoCapabilities = null;
        // Get all encoders ( there might be multiple H264 encoders in the system)
        int numCodecs = MediaCodecList.getCodecCount();
        for(int i = 0; i < numCodecs; i++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            if(!info.isEncoder()) {
                // skip decoders
                continue;
            }
            // Check if current encoder supports H264
            String[] supportedTypes = info.getSupportedTypes();
            boolean foundSupport = false;
            for(int j = 0; j < supportedTypes.length; j++) {
                if(supportedTypes[j].equalsIgnoreCase("video/avc")) {
                    foundSupport = true;
                    break;
                }
            }
            if(!foundSupport) {
                // try another encoder type
                continue;
            }
            // We have found an appropriate encoder
            MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType("video/avc");
            videoCapabilities = capabilities.getVideoCapabilities();
            break;
        }
        return videoCapabilities;
    }

}
