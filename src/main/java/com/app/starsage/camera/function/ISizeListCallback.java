/*
 * Receives the filtered supported sizes, or null when the helper returns no list.
 */
package com.app.starsage.camera.function;

import com.app.starsage.entity.ResolutionSize;

import java.util.List;

public interface ISizeListCallback {
    void sizeList(List<ResolutionSize> list);
}
