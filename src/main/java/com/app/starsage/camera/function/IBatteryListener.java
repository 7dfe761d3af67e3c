package com.app.starsage.camera.function;

/**
 * Receives the charge plug state and the battery level.
 */
public interface IBatteryListener {
    void change(int chargePlug, int level);
}
