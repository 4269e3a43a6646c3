/*
 * An empty settings screen whose static start method opens it from the context passed in.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The settings screen.
 */
public class SettingsActivity extends Activity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }
}
