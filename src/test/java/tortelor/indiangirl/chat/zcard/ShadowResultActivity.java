/*
 * Robolectric shadow of Activity: createPendingResult returns a broadcast PendingIntent, and a
 * receiver registered for it passes the result code and intent to onActivityResult.
 */
package tortelor.indiangirl.chat.zcard;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * Robolectric's createPendingResult gives null; this one delivers a sent result to
 * onActivityResult, as a device does.
 */
@Implements(Activity.class)
public class ShadowResultActivity extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    protected PendingIntent createPendingResult(final int requestCode, Intent data, int flags) {
        // The action joins the request code and the activity's identity hash, so different
        // requests or activities get separate receivers.
        String action = "result." + requestCode + "." + System.identityHashCode(activity);
        activity.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Shadows.shadowOf(activity).callOnActivityResult(requestCode, getResultCode(), intent);
            }
        }, new IntentFilter(action));
        // FLAG_MUTABLE lets the sender fill in result data, which arrives as the receiver's
        // intent.
        return PendingIntent.getBroadcast(activity, requestCode, new Intent(action), PendingIntent.FLAG_MUTABLE);
    }
}
