/*
 * A screen with no layout that requests runtime permissions and closes as soon as the system
 * answers, whatever was granted.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

/**
 * Asks for the permissions that a call needs, the microphone alone for an audio check, and closes
 * once they are answered.
 */
public class PermissionsActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_CHECK_ONLY_AUDIO = "check_only_audio";

    /**
     * The permissions travel as an array extra; with checkOnlyAudio true they are ignored and only
     * RECORD_AUDIO is asked for.
     */
    public static void startActivity(Context context, boolean checkOnlyAudio, String... permissions) {
        Intent intent = new Intent(context, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_CHECK_ONLY_AUDIO, checkOnlyAudio);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before API 23 permissions are granted at install and requestPermissions does not exist,
        // so the screen closes at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            finish();
            return;
        }
        requestPermissions(getIntent().getBooleanExtra(EXTRA_CHECK_ONLY_AUDIO, false)
                ? new String[]{Manifest.permission.RECORD_AUDIO}
                : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Neither request code 0 nor the grant results are read; the screen only closes.
        finish();
    }
}
