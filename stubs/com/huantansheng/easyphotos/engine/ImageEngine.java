// Working replacement for EasyPhotos' image engine type (com.huantansheng.easyphotos, not served here).
// The replacement hands picking to the system's picker, which draws its own thumbnails, so no loading
// call goes through the engine: the app's engine only needs to implement this type.
package com.huantansheng.easyphotos.engine;

public interface ImageEngine {
}
