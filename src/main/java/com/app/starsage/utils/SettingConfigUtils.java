/*
 * Persists camera and finderscope settings as key/value pairs in one SharedPreferences file, named
 * by spName, through SPUtils. Each getter supplies its own default, which is returned when the key
 * was never written, and each setter writes under the same public key constant. Filter-like values
 * share the sentinel DEFAULT_FILTER_VALUE so callers can tell an unset value from a stored one.
 */
package com.app.starsage.utils;

import com.blankj.utilcode.util.SPUtils;

public class SettingConfigUtils {

    /**
     * Every accessor reopens this file through SPUtils.getInstance on each call. Changing the name
     * leaves settings saved under the old name unread.
     */
    private static String spName = "camera_settings";

    /**
     * Unlike the other keys this one is not final. Reassigning it changes where
     * setRecordAudioSwitch and getRecordAudioSwitch read and write.
     */
    public static String SWITCH_RECORD_AUDIO = "switch_record_audio";

    /**
     * isNiuFan returns false until a value is stored.
     */
    public static final String IS_NIUFAN = "is_niufan";

    public static boolean isNiuFan(){
        return SPUtils.getInstance(spName).getBoolean(IS_NIUFAN,false);
    }

    public static void setNiuFan(boolean isNiuFan){
        SPUtils.getInstance(spName).put(IS_NIUFAN,isNiuFan);
    }

    public static final String IS_ZHEFAN = "is_zhefan";

    public static boolean isZheFan(){
        return SPUtils.getInstance(spName).getBoolean(IS_ZHEFAN,false);
    }

    public static void setZheFan(boolean isZheFan){
        SPUtils.getInstance(spName).put(IS_ZHEFAN,isZheFan);
    }

    public static final String VIDEO_TIME = "video_time";

    /**
     * Returns 2 when never stored. The setter stores any int without a range check.
     */
    public static int getVideoTime(){
        return SPUtils.getInstance(spName).getInt(VIDEO_TIME, 2);
    }

    public static void setVideoTime(int videoTime){
        SPUtils.getInstance(spName).put(VIDEO_TIME,videoTime);
    }

    public static final String IS_CONTINUOUS_CAPTURE = "is_continuous_capture";

    public static boolean isContinuousCapture(){
        return SPUtils.getInstance(spName).getBoolean(IS_CONTINUOUS_CAPTURE,false);
    }

    public static void setContinuousCapture(boolean isContinuousCapture){
        SPUtils.getInstance(spName).put(IS_CONTINUOUS_CAPTURE,isContinuousCapture);
    }

    public static final String CONTINUOUS_CAPTURE_INTERVAL = "continuous_capture_interval";
    public static int getContinuousCaptureInterval(){
        // Returns 1 when never stored.
        return SPUtils.getInstance(spName).getInt(CONTINUOUS_CAPTURE_INTERVAL, 1);
    }

    public static void setContinuousCaptureInterval(int interval){
        SPUtils.getInstance(spName).put(CONTINUOUS_CAPTURE_INTERVAL,interval);
    }

    public static void setRecordAudioSwitch(boolean recordAudio) {
        SPUtils.getInstance(spName).put(SWITCH_RECORD_AUDIO, recordAudio);
    }

    public static boolean getRecordAudioSwitch() {
        return SPUtils.getInstance(spName).getBoolean(SWITCH_RECORD_AUDIO, false);
    }

    public static final String SCALE = "scale";

    public static float getScale() {
        // Returns 1f when never stored.
        return SPUtils.getInstance(spName).getFloat(SCALE, 1f);
    }

    public static void setScale(float scale) {
        SPUtils.getInstance(spName).put(SCALE, scale);
    }

    public static final String RESOLUTION_WIDTH = "resolution_width";
    public static void setResolutionWidth(int width) {
        SPUtils.getInstance(spName).put(RESOLUTION_WIDTH, width);
    }

    public static int getResolutionWidth() {
        // Width and height both return -1 when no resolution has been saved, so callers can test
        // for -1 before using them.
        return SPUtils.getInstance(spName).getInt(RESOLUTION_WIDTH, -1);
    }

    public static final String RESOLUTION_HEIGHT = "resolution_height";
    public static void setResolutionHeight(int height) {
        SPUtils.getInstance(spName).put(RESOLUTION_HEIGHT, height);
    }

    public static int getResolutionHeight() {
        return SPUtils.getInstance(spName).getInt(RESOLUTION_HEIGHT, -1);
    }


    /**
     * This sentinel is returned by the brightness, exposure, contrast, saturation, hue and
     * finderscope exposure and scale getters when nothing is stored. A stored value of -1000 reads
     * the same as unset.
     */
    public final static int DEFAULT_FILTER_VALUE = -1000;
    public final static String BRIGHTNESS = "brightness";

    public static int getBrightness() {
        return SPUtils.getInstance(spName).getInt(BRIGHTNESS, DEFAULT_FILTER_VALUE);
    }

    public static void setBrightness(int brightness) {
        SPUtils.getInstance(spName).put(BRIGHTNESS, brightness);
    }

    public final static String EXPOSURE = "exposure";

    public static int getExposure() {
        return SPUtils.getInstance(spName).getInt(EXPOSURE, DEFAULT_FILTER_VALUE);
    }

    public static final String IS_EXPOSURE_MANUALLY_CHANGED = "is_exposure_manually_changed";
    /**
     * Only ever writes true, and no method here resets it. Once set, isExposureManuallyChanged
     * stays true until the preference file is cleared.
     */
    public static void setExposureManuallyChanged() {
        SPUtils.getInstance(spName).put(IS_EXPOSURE_MANUALLY_CHANGED, true);
    }

    public static boolean isExposureManuallyChanged() {
        return SPUtils.getInstance(spName).getBoolean(IS_EXPOSURE_MANUALLY_CHANGED, false);
    }

    public static void setExposure(int exposure) {
        SPUtils.getInstance(spName).put(EXPOSURE, exposure);
    }

    public static final String IS_AUTO_EXPOSURE = "is_auto_exposure";

    public static void setAutoExposure(boolean isAutoExposure) {
        SPUtils.getInstance(spName).put(IS_AUTO_EXPOSURE, isAutoExposure);
    }

    public static boolean isAutoExposure() {
        // Returns true when never stored, unlike the other boolean flags here, which return false.
        return SPUtils.getInstance(spName).getBoolean(IS_AUTO_EXPOSURE, true);
    }

    public final static String CONTRAST = "contrast";

    public static int getContrast() {
        return SPUtils.getInstance(spName).getInt(CONTRAST, DEFAULT_FILTER_VALUE);
    }

    public static void setContrast(int contrast) {
        SPUtils.getInstance(spName).put(CONTRAST, contrast);
    }

    public final static String SATURATION = "saturation";

    public static int getSaturation() {
        return SPUtils.getInstance(spName).getInt(SATURATION, DEFAULT_FILTER_VALUE);
    }

    public static void setSaturation(int saturation) {
        SPUtils.getInstance(spName).put(SATURATION, saturation);
    }

    public final static String HUE = "hue";

    public static int getHue() {
        return SPUtils.getInstance(spName).getInt(HUE, DEFAULT_FILTER_VALUE);
    }

    public static void setHue(int hue) {
        SPUtils.getInstance(spName).put(HUE, hue);
    }

    public final static String FINDERSCOPE_SCALE = "f_scale";

    public static void setFinderscopeScale(float scale) {
        SPUtils.getInstance(spName).put(SettingConfigUtils.FINDERSCOPE_SCALE, scale);
    }

    public static float getFinderscopeScale() {
        // The int sentinel is widened to -1000f for this float key.
        return SPUtils.getInstance(spName).getFloat(SettingConfigUtils.FINDERSCOPE_SCALE, DEFAULT_FILTER_VALUE);
    }

    public final static String FINDERSCOPE_EXPOSURE = "f_exposure";

    public static void setFinderscopeExposure(int exposure) {
        SPUtils.getInstance(spName).put(SettingConfigUtils.FINDERSCOPE_EXPOSURE, exposure);
    }

    public static int getFinderscopeExposure() {
        return SPUtils.getInstance(spName).getInt(SettingConfigUtils.FINDERSCOPE_EXPOSURE, DEFAULT_FILTER_VALUE);
    }

    public final static String FINDERSCOPE_CALIBRATED = "f_calibrated";

    public static void setFinderscopeCalibrated(boolean calibrated) {
        SPUtils.getInstance(spName).put(SettingConfigUtils.FINDERSCOPE_CALIBRATED, calibrated);
    }

    public static boolean isFinderscopeCalibrated() {
        // Returns false until calibration has been stored.
        return SPUtils.getInstance(spName).getBoolean(SettingConfigUtils.FINDERSCOPE_CALIBRATED, false);
    }

    public final static String FINDERSCOPE_CALIBRATION_OFFSET_RATIO_X = "f_calibration_offset_ratio_x";

    public static void setFinderscopeCalibrationOffsetRatioX(float ratioX) {
        SPUtils.getInstance(spName).put(SettingConfigUtils.FINDERSCOPE_CALIBRATION_OFFSET_RATIO_X, ratioX);
    }

    public static float getFinderscopeCalibrationOffsetRatioX() {
        // Both calibration ratios read as 0f until a value is stored.
        return SPUtils.getInstance(spName).getFloat(SettingConfigUtils.FINDERSCOPE_CALIBRATION_OFFSET_RATIO_X, 0f);
    }

    public final static String FINDERSCOPE_CALIBRATION_OFFSET_RATIO_Y = "f_calibration_offset_ratio_y";

    public static void setFinderscopeCalibrationOffsetRatioY(float ratioY) {
        SPUtils.getInstance(spName).put(SettingConfigUtils.FINDERSCOPE_CALIBRATION_OFFSET_RATIO_Y, ratioY);
    }

    public static float getFinderscopeCalibrationOffsetRatioY() {
        return SPUtils.getInstance(spName).getFloat(SettingConfigUtils.FINDERSCOPE_CALIBRATION_OFFSET_RATIO_Y, 0f);
    }

}
