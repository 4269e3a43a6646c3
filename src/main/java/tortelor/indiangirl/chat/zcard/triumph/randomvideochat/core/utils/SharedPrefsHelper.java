/*
 * Keeps app settings in the private file rvc_prefs and stores the chat user as Gson JSON under one
 * key, so the key's presence means a user is saved.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.quickblox.users.model.QBUser;

import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.CoreApp;

/**
 * The app's own preferences, including the chat user that is signed in.
 */
public class SharedPrefsHelper {

    private static final String QB_USER = "qb_user";
    private static final SharedPrefsHelper instance = new SharedPrefsHelper();

    public static SharedPrefsHelper getInstance() {
        return instance;
    }

    /**
     * The file is looked up on each call through CoreApp, so the application must have been
     * created first.
     */
    private SharedPreferences prefs() {
        return CoreApp.getInstance().getSharedPreferences("rvc_prefs", Context.MODE_PRIVATE);
    }

    public void save(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void saveQbUser(QBUser qbUser) {
        save(QB_USER, new Gson().toJson(qbUser));
    }

    public void removeQbUser() {
        prefs().edit().remove(QB_USER).apply();
    }

    public QBUser getQbUser() {
        // With no saved entry this returns null without parsing anything.
        return hasQbUser() ? new Gson().fromJson(prefs().getString(QB_USER, null), QBUser.class) : null;
    }

    public boolean hasQbUser() {
        return prefs().contains(QB_USER);
    }
}
