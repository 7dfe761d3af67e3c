package com.app.starsage.camera.function;

/**
 * Receives the battery level and the charge plug state.
 */
public interface IBatteryListener {
    void change(int level, int chargePlug);
}
