package com.app.starsage.utils;

/**
 * Converts ARGB pixels (as from Bitmap.getPixels) to YUV 4:2:0 for the video encoder, using the
 * BT.601 limited-range integer formulas. The alpha channel is ignored.
 */
public class EncodeUtils {

    /**
     * Planar (I420): the Y plane, then the U plane, then the V plane, each chroma plane a quarter
     * of the Y plane. yuv must hold width * height * 3 / 2 bytes.
     */
    public static void encodeYUV420P(byte[] yuv, int[] argb, int width, int height) {
        final int frameSize = width * height;
        final int chromaWidth = (width + 1) / 2;
        final int chromaSize = chromaWidth * ((height + 1) / 2);
        int uIndex = frameSize;
        int vIndex = frameSize + chromaSize;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int r = (argb[index] >> 16) & 0xff;
                int g = (argb[index] >> 8) & 0xff;
                int b = argb[index] & 0xff;
                yuv[index] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // One chroma sample per 2x2 block, taken from its top-left pixel.
                if (j % 2 == 0 && i % 2 == 0 && vIndex < yuv.length) {
                    yuv[uIndex++] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[vIndex++] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
                index++;
            }
        }
    }

    /**
     * Semi-planar (NV12): the Y plane, then one plane of interleaved U and V samples. yuv must
     * hold width * height * 3 / 2 bytes.
     */
    public static void encodeYUV420SP(byte[] yuv, int[] argb, int width, int height) {
        final int frameSize = width * height;
        int uvIndex = frameSize;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int r = (argb[index] >> 16) & 0xff;
                int g = (argb[index] >> 8) & 0xff;
                int b = argb[index] & 0xff;
                yuv[index] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if (j % 2 == 0 && i % 2 == 0 && uvIndex + 1 < yuv.length) {
                    yuv[uvIndex++] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[uvIndex++] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
                index++;
            }
        }
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }
}
