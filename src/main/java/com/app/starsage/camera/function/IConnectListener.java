/*
 * Notified when the camera opens (connect) and when the device closes (disconnect).
 */
package com.app.starsage.camera.function;

public interface IConnectListener {
    void connect();
    void disconnect();
}
