/*
 * Receives the current preview size, wrapped in a ResolutionSize.
 */
package com.app.starsage.camera.function;

import com.app.starsage.entity.ResolutionSize;

public interface IPreviewSizeCallback {
    void previewSize(ResolutionSize size);
}
