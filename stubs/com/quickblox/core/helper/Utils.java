/* Stand-in for the QuickBlox SDK (sign-in, chat and video call service), which is not served here. */
package com.quickblox.core.helper;

import android.content.Context;
import android.provider.Settings;

public class Utils {

    public static String generateDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
