// Working replacement for MMKV (com.tencent.mmkv): the served library's native libmmkv.so cannot load
// on the JVM, so it is off the class path and this class keeps each store in the app's
// SharedPreferences instead, one file ("mmkv_" + store id) per store, written at once so values survive
// a restart. The crypt key is only kept: the values are NOT encrypted. Single-process only.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    public static final int SINGLE_PROCESS_MODE = 1;

    private static Context sContext;

    private final SharedPreferences mPrefs;
    private final String mCryptKey;

    private MMKV(SharedPreferences prefs, String cryptKey) {
        mPrefs = prefs;
        mCryptKey = cryptKey;
    }

    public static void initialize(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    public static MMKV mmkvWithID(String mmapID, int mode, String cryptKey) {
        if (sContext == null) {
            throw new IllegalStateException("MMKV.initialize(Context) must be called first");
        }
        return new MMKV(sContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE), cryptKey);
    }

    public boolean encode(String key, String value) {
        return mPrefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return mPrefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return mPrefs.edit().putInt(key, value).commit();
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return mPrefs.getBoolean(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return mPrefs.getString(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return mPrefs.getInt(key, defaultValue);
    }

    public void clear() {
        mPrefs.edit().clear().commit();
    }
}
