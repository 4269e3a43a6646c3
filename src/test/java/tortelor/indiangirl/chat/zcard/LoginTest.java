/*
 * Exercises the login screen against the backend that TestSupport starts. A nickname and Let's Go
 * hide the form, store the backend user id and chat user, and open the searching screen. A second
 * login from one device updates the same backend record. An empty name, no network or a refused
 * login each give an alert with the form shown. The coin label and More button are also checked.
 */
package tortelor.indiangirl.chat.zcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities.LoginActivity;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities.MoreActivity;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities.SearchingActivity;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.utils.SharedPrefsHelper;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.util.SecurePreferences;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @After
    public void adsBack() {
        // Restores the static flag that one test turns off, so later tests again go through the ad
        // path.
        Zcard_Const.is_Ads_Active = true;
    }

    /** Enters the nickname and taps Let's Go; the AdMob stand-in's ad shows and is dismissed. */
    private LoginActivity letsGo(String nickname) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_name)).setText(nickname);
        login.findViewById(R.id.ivLetsGO).performClick();
        // The click's follow-up runs on the main looper, but the backend reply can come later,
        // which is why callers still await.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return login;
    }

    private void assertReachesSearching(Context app, String device, String nickname) throws Exception {
        // await runs the looper and any started services every 10 ms and fails after 500 tries,
        // about five seconds.
        TestSupport.await(() -> SearchingActivity.class.getName().equals(TestSupport.nextStarted()));
        Backend.User user = Backend.users.get(device);
        assertEquals(user.id, SecurePreferences.getPreferenceInt(SecurePreferences.USER_ID, 0, app));
        // The backend keeps the chat id as text, so the saved chat user's numeric id is compared
        // as a string.
        assertEquals(String.valueOf(SharedPrefsHelper.getInstance().getQbUser().getId()), user.qbId);
        assertEquals(nickname, user.name);
    }

    @Test
    public void nicknameAndLetsGoReachTheSearchingScreen() throws Exception {
        Context app = TestSupport.setUp("login-device");
        LoginActivity login = letsGo("Asha");
        // The form is already hidden by the end of the looper run in letsGo, before the search
        // screen is awaited.
        assertEquals(View.GONE, login.findViewById(R.id.userContainer).getVisibility());
        assertReachesSearching(app, "login-device", "Asha");
    }

    @Test
    public void aSecondLoginFromTheSameDeviceSignsInToTheTakenChatLogin() throws Exception {
        Context app = TestSupport.setUp("returning-device");
        letsGo("Asha");
        assertReachesSearching(app, "returning-device", "Asha");
        // Backend keys users by device id, so this login reuses the record: the id stays the same
        // and the name becomes Ravi.
        letsGo("Ravi");
        assertReachesSearching(app, "returning-device", "Ravi");
    }

    @Test
    public void withNoAdLoadedAnEmptyNicknameOrNoNetworkAlertsAtOnce() throws Exception {
        Context app = TestSupport.setUp("offline-device");
        // With ads off the click is handled at once, so each alert is read without running the
        // looper.
        Zcard_Const.is_Ads_Active = false;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ivLetsGO).performClick();
        assertEquals("Username Requires", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        // Clearing the active network leaves the name filled in but the connection check failing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ((EditText) login.findViewById(R.id.user_name)).setText("Asha");
        login.findViewById(R.id.ivLetsGO).performClick();
        assertEquals("Internet Requires!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(View.VISIBLE, login.findViewById(R.id.userContainer).getVisibility());
        // No backend record for this device shows that no login request was sent.
        assertNull(Backend.users.get("offline-device"));
    }

    @Test
    public void aBackendRefusalGivesTheFormBack() throws Exception {
        // Backend's login answers status false when deviceId is missing or empty, so this empty
        // device id makes it refuse.
        TestSupport.setUp("");
        LoginActivity login = letsGo("Asha");
        // The form returns only once the refusal is handled, so the test waits for it instead of
        // checking at once.
        TestSupport.await(() -> login.findViewById(R.id.userContainer).getVisibility() == View.VISIBLE);
        assertEquals("Something went wrong!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(View.VISIBLE, login.findViewById(R.id.ivLetsGO).getVisibility());
        assertNull(TestSupport.nextStarted());
    }

    @Test
    public void showsTheCoinsAndMoreSlidesInTheMoreScreen() throws Exception {
        Context app = TestSupport.setUp("coin-device");
        // Coins are a string preference, shown in the label when the screen is created.
        SecurePreferences.setPreference(SecurePreferences.COIN, "7", app);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("7", ((TextView) login.findViewById(R.id.tvCoins)).getText().toString());

        login.findViewById(R.id.ivMore).performClick();
        assertEquals(MoreActivity.class.getName(), TestSupport.nextStarted());
        // The More button must also set the slide-up enter animation.
        assertEquals(R.anim.slide_in_up, shadowOf(login).getPendingTransitionEnterAnimationResourceId());
    }
}
