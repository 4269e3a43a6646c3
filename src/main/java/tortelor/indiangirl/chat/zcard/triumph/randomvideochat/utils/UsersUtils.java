package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils;

import android.content.Context;

import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.utils.SharedPrefsHelper;

public class UsersUtils {

    /** Forgets the chat user that is saved on this device. */
    public static void removeUserData(Context context) {
        SharedPrefsHelper.getInstance().removeQbUser();
    }
}
