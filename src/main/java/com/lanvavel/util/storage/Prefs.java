/*
 * Static get and put access to one SharedPreferences file that Builder.build opens and stores in a
 * shared static field. Every method goes through getPreferences, which throws
 * IllegalStateException until build has run. Each put opens its own editor and ends with apply, so
 * later reads see the value at once while the disk write runs in the background. Calling build
 * again switches every later call to the newly opened file.
 */
package com.lanvavel.util.storage;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * Static facade over one SharedPreferences file, set up once by {@link Builder#build()} (done in
 * BaseApplication.onCreate). Writes are applied asynchronously.
 */
public final class Prefs {
    /**
     * Null until Builder.build runs; shared by all static methods.
     */
    private static SharedPreferences mPrefs;

    private Prefs() {
    }

    private static SharedPreferences getPreferences() {
        if (mPrefs == null) {
            throw new IllegalStateException("Prefs is not built: call new Prefs.Builder()...build() first");
        }
        return mPrefs;
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        getPreferences().edit().putFloat(key, value).apply();
    }

    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return getPreferences().getStringSet(key, defValue);
    }

    public static void putStringSet(String key, Set<String> value) {
        getPreferences().edit().putStringSet(key, value).apply();
    }

    /**
     * Removes every key in the file, including keys not written through this class.
     */
    public static void clear() {
        getPreferences().edit().clear().apply();
    }

    public static final class Builder {
        private Context mContext;
        private String mKey;
        /**
         * -1 marks "no mode set"; 0 cannot serve as the marker because MODE_PRIVATE is 0.
         */
        private int mMode = -1;
        private boolean mUseDefault = false;

        public Builder setContext(Context context) {
            mContext = context;
            return this;
        }

        public Builder setMode(int mode) {
            mMode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            mKey = prefsName;
            return this;
        }

        /**
         * Uses the default preferences file of the package (packageName_preferences) instead of
         * the name given to setPrefsName.
         */
        public Builder setUseDefaultSharedPreference(boolean useDefault) {
            mUseDefault = useDefault;
            return this;
        }

        public void build() {
            if (mContext == null) {
                throw new IllegalStateException("Prefs.Builder needs a context");
            }
            // A name is derived when none was given or the default file is asked for: package
            // "a.b" gives file "a.b_preferences".
            if (mUseDefault || mKey == null) {
                mKey = mContext.getPackageName() + "_preferences";
            }
            // The package default file is always opened MODE_PRIVATE, even after setMode; with no
            // mode set, MODE_PRIVATE (0) is used too.
            if (mMode == -1 || mUseDefault) {
                mMode = ContextWrapper.MODE_PRIVATE;
            }
            // The resolved name and mode have been written back into the builder fields by this
            // point, so they carry over if the same builder is built again.
            mPrefs = mContext.getSharedPreferences(mKey, mMode);
        }
    }
}
