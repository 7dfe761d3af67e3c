/*
 * Registers one listener at a time for network-provider location updates. start always calls stop
 * first, so an earlier registration is removed before the new listener is stored. If neither fine
 * nor coarse location permission is granted, the listener's noPermission callback runs instead of
 * registering. LocListener gives empty defaults for the optional LocationListener callbacks, so
 * callers implement only onLocationChanged and noPermission.
 */
package com.app.starsage;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

public class LocManager {

    private boolean mIsStop;
    private LocationManager mLocationManager;
    private LocListener mLocListener;

    public void start(Context context, long minTime, float minDistance,
                      LocListener listener) {
        // Removes the previous listener before the new one replaces mLocListener; otherwise the
        // old registration could no longer be removed.
        stop();
        mLocListener = listener;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // 需要精确或粗略定位权限之一，通过网络定位
        int finePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarsePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Either permission is enough because only NETWORK_PROVIDER is requested.
        if (finePermission == PackageManager.PERMISSION_GRANTED || coarsePermission == PackageManager.PERMISSION_GRANTED) {
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime,
                    minDistance, listener);
            mIsStop = false;
        } else {
            mLocListener.noPermission();
        }
    }

    public void stop() {
        // Clearing the manager and listener after removal makes a repeated stop call do nothing.
        if (!mIsStop && mLocationManager != null && mLocListener != null) {
            mLocationManager.removeUpdates(mLocListener);
            mIsStop = true;
            mLocationManager = null;
            mLocListener = null;
        }
    }

    public interface LocListener extends LocationListener {

        @Override
        default void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        default void onProviderDisabled(String provider) {
        }

        @Override
        default void onProviderEnabled(String provider) {
        }

        @Override
        default void onFlushComplete(int requestCode) {
        }

        @Override
        void onLocationChanged(Location location);

        void noPermission();
    }

}
