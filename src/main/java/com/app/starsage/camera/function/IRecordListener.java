/*
 * Told whether a recording was saved (true) or failed (false).
 */
package com.app.starsage.camera.function;

public interface IRecordListener {
    void recordResult(boolean isSuccess);
}
