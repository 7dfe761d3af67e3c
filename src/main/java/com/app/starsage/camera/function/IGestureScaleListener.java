/*
 * Callback that receives a single float scale factor.
 */
package com.app.starsage.camera.function;

public interface IGestureScaleListener {
    void scale(float scaleFactor);
}
