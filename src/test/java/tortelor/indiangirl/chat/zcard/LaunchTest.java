/*
 * Drives the launch path under Robolectric. A launcher start of the splash wipes a saved chat user
 * and the busy flag, and after a delay opens the main screen, whose first content view leads to
 * login. A second test replays permission answers to the splash: after a plain denial it asks
 * again, and once no rationale would be shown it closes with a toast.
 */
package tortelor.indiangirl.chat.zcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.quickblox.users.model.QBUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities.LoginActivity;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities.SplashActivity;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.utils.SharedPrefsHelper;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.util.SecurePreferences;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Action of the intent that Activity.requestPermissions starts; that intent has no component,
     * so nextStarted reports this action instead of a class name.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    @Test
    public void launcherClearsStateAndLeadsThroughTheMainScreenToLogin() throws Exception {
        Context app = TestSupport.setUp("launch-device");
        SharedPrefsHelper.getInstance().saveQbUser(new QBUser());
        SecurePreferences.setPreferenceBoolean(SecurePreferences.BUSY, true, app);
        // Granted in advance, because the second test shows that without them the splash starts a
        // permission request of its own.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);

        // setup runs the splash up to resume, and the asserts below come before any looper run, so
        // the clearing must happen during that start-up.
        Robolectric.buildActivity(SplashActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        assertFalse(SharedPrefsHelper.getInstance().hasQbUser());
        // The default passed is true, so reading false proves the flag was written false rather
        // than left unset.
        assertFalse(SecurePreferences.getPreferenceBoolean(SecurePreferences.BUSY, true, app));

        // Two seconds of main-looper time let the splash's delayed step run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Main2Activity_zcard.class.getName(), TestSupport.nextStarted());
        // Robolectric only records the start, so the main screen is built here before its first
        // content child is clicked.
        Main2Activity_zcard main = Robolectric.buildActivity(Main2Activity_zcard.class).setup().get();
        ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), TestSupport.nextStarted());
    }

    @Test
    public void aDenialAsksAgainAndGoesNoFurtherUntilNeverAskAgainEndsTheSplash() {
        // Nothing is granted in this test, so creating the splash already issues the first
        // request.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        assertEquals(REQUEST_PERMISSIONS, TestSupport.nextStarted());

        // Delivered as the system does, through the activity's result dispatch
        Intent answer = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, first.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // A rationale that can still be shown marks this answer as a plain denial.
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        shadowOf(splash).internalCallDispatchActivityResult("@android:requestPermissions:", first.requestCode, Activity.RESULT_OK, answer);
        assertEquals(REQUEST_PERMISSIONS, TestSupport.nextStarted());
        // The repeated request names the same permissions in the same order as the first.
        assertArrayEquals(first.requestedPermissions, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Even after the splash's usual delay nothing else starts, so a denial holds the launch
        // back.
        assertNull(TestSupport.nextStarted());

        // "Never ask again" answers at once: the splash says so and closes instead of asking forever
        shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        shadowOf(splash).internalCallDispatchActivityResult("@android:requestPermissions:", first.requestCode, Activity.RESULT_OK, answer);
        assertNull(TestSupport.nextStarted());
        // isFinishing is checked without running the looper, so the splash closes during the
        // result dispatch itself.
        assertTrue(splash.isFinishing());
        assertEquals(splash.getString(R.string.permissions_required), ShadowToast.getTextOfLatestToast());
    }
}
