// Working replacement for SimpleCropView's LoadCallback (com.isseiaoki.simplecropview, not served
// here): told on the main thread whether CropImageView loaded the image.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {

    void onSuccess();

    void onError(Throwable e);
}
