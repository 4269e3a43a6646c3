/*
 * Runs on launch: it clears stored user data and the BUSY flag, makes sure READ_PHONE_STATE and
 * CAMERA are granted on API 23 and later, and then goForIt checks the configuration and moves on
 * to LoginActivity after the base class's delay. When permission is denied, it asks again while
 * the system still allows asking, and otherwise shows a toast and closes.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import tortelor.indiangirl.chat.zcard.R;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.App;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.ui.activity.CoreSplashActivity;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.utils.SharedPrefsHelper;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.util.SecurePreferences;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils.UsersUtils;

public class SplashActivity extends CoreSplashActivity {

    private SharedPrefsHelper sharedPrefsHelper;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to this activity's own
     * request.
     */
    private static final int REQUEST_PERMISSIONS = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        UsersUtils.removeUserData(getApplicationContext());

        // Starting with BUSY false lets SearchingActivity's polling begin; that class reads a
        // missing flag as true.
        SecurePreferences.setPreferenceBoolean(SecurePreferences.BUSY, false, SplashActivity.this);

        // Below API 23, permissions are granted at install time, so the flow continues straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int readphonestate = ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.READ_PHONE_STATE);
            int camPermisstion = ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.CAMERA);
            if (!(readphonestate == PackageManager.PERMISSION_GRANTED && camPermisstion == PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(new String[]{
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA
                }, REQUEST_PERMISSIONS);
            } else {
                goForIt();
            }
        } else {
            goForIt();
        }

    }

    private void goForIt() {
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
        App.getInstance().isAppInited = true;
        // Proceeds only when the base class's configuration check passes; otherwise the splash
        // screen stays open.
        if (checkConfigsWithSnackebarError()) {
            proceedToTheNextActivityWithDelay();
        }
    }

    @Override
    protected String getAppName() {
        return this.getString(R.string.splash_app_title);
    }

    @Override
    protected void proceedToTheNextActivity() {
        LoginActivity.start(this);
        // Finishing removes the splash screen from the back stack, so Back from login does not
        // return to it.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().isAppInited = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSIONS:
                // An interrupted request can return an empty array, so the length is checked
                // before indexing. A denial asks for both permissions again, unless the user chose
                // never to be asked: that answer comes back at once, so asking again would loop.
                if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    goForIt();
                } else if (grantResults.length == 0 || shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)
                        || shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                    requestPermissions(new String[]{
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CAMERA
                    }, REQUEST_PERMISSIONS);
                } else {
                    Toast.makeText(this, R.string.permissions_required, Toast.LENGTH_LONG).show();
                    finish();
                }
                break;
            // Other request codes are passed to the superclass unchanged.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
