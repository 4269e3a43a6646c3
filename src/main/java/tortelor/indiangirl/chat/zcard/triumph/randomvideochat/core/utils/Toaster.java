/*
 * Shows a short toast for a string resource using the application context, so callers need no
 * activity.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.utils;

import android.widget.Toast;

import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.CoreApp;

public class Toaster {

    public static void shortToast(int text) {
        Toast.makeText(CoreApp.getInstance(), text, Toast.LENGTH_SHORT).show();
    }
}
