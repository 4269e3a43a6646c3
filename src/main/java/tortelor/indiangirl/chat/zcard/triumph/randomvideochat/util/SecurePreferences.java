/*
 * Static typed accessors over the private file secure_prefs, kept apart from SharedPrefsHelper's
 * rvc_prefs; every call takes a context, and the key constants name the entries the screens share.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values that the screens share: the device, the backend's user and the search state.
 */
public class SecurePreferences {

    public static final String ANDROID_ID = "android_id";
    public static final String USER_ID = "user_id";
    public static final String IS_LOGIN = "is_login";
    public static final String BUSY = "busy";
    public static final String COIN = "coin";

    /**
     * Any context works, since getSharedPreferences returns the same file for the whole
     * application.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE);
    }

    public static void setPreference(String key, String value, Context context) {
        // apply writes to disk in the background, but the new value can be read at once.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getPreference(String key, String defValue, Context context) {
        return prefs(context).getString(key, defValue);
    }

    public static void setPreferenceInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getPreferenceInt(String key, int defValue, Context context) {
        // Reading a key with a different type than it was stored with throws ClassCastException,
        // so each key must keep one type.
        return prefs(context).getInt(key, defValue);
    }

    public static void setPreferenceBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getPreferenceBoolean(String key, boolean defValue, Context context) {
        return prefs(context).getBoolean(key, defValue);
    }
}
