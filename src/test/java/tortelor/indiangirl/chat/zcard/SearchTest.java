/*
 * Tests the searching screen for a device that is logged in to the backend and to chat. When the
 * backend pairs it with a searching device that has a chat id, it starts a video call to that id,
 * sends a push and marks itself busy. Other tests cover chat being logged out, unanswered searches
 * leading to a bot video, leaving the screen, and the watch service's logout on task removal.
 * Partners are created through the app's own Retrofit interface.
 */
package tortelor.indiangirl.chat.zcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.quickblox.chat.QBChatService;
import com.quickblox.messages.QBPushNotifications;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.App;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities.BoatActivity;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities.CallActivity;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities.LoginActivity;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities.PermissionsActivity;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities.SearchingActivity;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.retrofit.ApiClient;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.retrofit.ApiInterface;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.service.WatchService;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.util.SecurePreferences;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils.WebRtcSessionManager;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** This device logged in to the backend and to chat, as after the login screen. */
    private Context loggedIn(String device) throws Exception {
        Context app = TestSupport.setUp(device);
        SecurePreferences.setPreference(SecurePreferences.ANDROID_ID, device, app);
        // execute runs the call synchronously, so the backend record exists before the chat user
        // is made.
        api().login(device, "Me", 1).execute();
        TestSupport.chatUser("chat-" + device);
        return app;
    }

    private static ApiInterface api() {
        // Built from the app's Retrofit client, so these requests go to the same base URL the
        // screens use.
        return ApiClient.getClient().create(ApiInterface.class);
    }

    /** Another device that has a chat id and is searching too. */
    private static void partnerSearching(String device, int chatId) throws Exception {
        api().login(device, "Priya", 0).execute();
        // update gives the partner a chat id, which Backend's search requires before offering
        // anyone as a match.
        api().update(device, chatId, "Priya").execute();
        // Searching first leaves the partner waiting in Backend's searchers set; the screen's
        // later search pairs with it and removes both.
        api().search(device).execute();
    }

    @Test
    public void aPartnerFoundStartsAVideoCallToThem() throws Exception {
        Context app = loggedIn("caller-device");
        partnerSearching("callee-device", 501);
        SearchingActivity searching = Robolectric.buildActivity(SearchingActivity.class).setup().get();
        // No coin count is stored in this test, so the 10 shown is the screen's default.
        assertEquals("10", ((TextView) searching.findViewById(R.id.tvCoins)).getText().toString());

        // await also runs any service the screen starts, so the call setup can go ahead.
        TestSupport.await(() -> WebRtcSessionManager.getInstance(app).getCurrentSession() != null);
        // Latest first: the permissions screen, as the camera and microphone are not granted yet
        assertEquals(PermissionsActivity.class.getName(), TestSupport.nextStarted());
        // The call screen was started before the permissions screen, so it comes out second.
        assertEquals(CallActivity.class.getName(), TestSupport.nextStarted());
        QBRTCSession session = WebRtcSessionManager.getInstance(app).getCurrentSession();
        // 501 is the chat id the partner was given through update.
        assertEquals(Collections.singletonList(501), session.getOpponents());
        assertEquals(QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO, session.getConferenceType());
        QBPushNotifications.QBEvent push = QBPushNotifications.events.get(QBPushNotifications.events.size() - 1);
        assertEquals(Collections.singletonList(501), push.userIds);
        // The default passed is false, so reading true shows the busy flag was set.
        assertTrue(SecurePreferences.getPreferenceBoolean(SecurePreferences.BUSY, false, app));
    }

    @Test
    public void loggedOutOfChatDropsTheMatchAndLogsInAgain() throws Exception {
        loggedIn("relogin-device");
        partnerSearching("other-device", 502);
        // A second setUp clears the chat service singleton, so the screen starts with chat logged
        // out while the backend login and saved chat user stay.
        TestSupport.setUp("relogin-device");
        Robolectric.buildActivity(SearchingActivity.class).setup();

        TestSupport.await(() -> QBChatService.getInstance().isLoggedIn());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dlg_signal_error), ShadowToast.getTextOfLatestToast());
        // The match found while chat was down is dropped rather than turned into a session.
        assertEquals(null, WebRtcSessionManager.getInstance(RuntimeEnvironment.getApplication()).getCurrentSession());
    }

    @Test
    public void thirtySearchesWithoutAPartnerPlayABotVideo() throws Exception {
        Context app = loggedIn("lonely-device");
        // Building the login screen fills the bot video list, which must exist before the
        // searching starts.
        Robolectric.buildActivity(LoginActivity.class).setup();
        TestSupport.await(() -> App.getInstance().mainBoatVideoses != null);
        Robolectric.buildActivity(SearchingActivity.class).setup();
        // The first search runs at setup, and this loop adds 29 runs of six seconds of looper
        // time, counted as polls 2 to 30.
        for (int poll = 2; poll <= 30; poll++) {
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        }

        // Read directly rather than through nextStarted, since the whole intent is needed to build
        // the bot screen.
        Intent boat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BoatActivity.class.getName(), boat.getComponent().getClassName());
        // The default passed is 10, so reading 0 proves the coins were written down to zero.
        assertEquals("0", SecurePreferences.getPreference(SecurePreferences.COIN, "10", app));
        assertTrue(SecurePreferences.getPreferenceBoolean(SecurePreferences.BUSY, false, app));
        TestSupport.await(() -> !Backend.users.get("lonely-device").online);
        // The bot screen is built from the intent it was started with, and its first content view
        // is the video.
        VideoView video = (VideoView) ((ViewGroup) Robolectric.buildActivity(BoatActivity.class, boat).setup().get()
                .findViewById(android.R.id.content)).getChildAt(0);
        // Backend builds each URL from the request's Host header, so only the ending is compared.
        assertTrue(shadowOf(video).getVideoURIString().endsWith(".mp4"));
    }

    @Test
    public void leavingTheScreenLogsOutAndAMatchThatComesLaterStartsNoCall() throws Exception {
        Context app = loggedIn("leaving-device");
        partnerSearching("late-device", 503);
        // No looper run before the pause, so the search reply is handled after it
        ActivityController<SearchingActivity> searching = Robolectric.buildActivity(SearchingActivity.class).create().start().resume();
        assertTrue(Backend.users.get("leaving-device").online);
        // Pausing must send a logout, which sets online to false in Backend.
        searching.pause();
        TestSupport.await(() -> !Backend.users.get("leaving-device").online);
        // The reply has come once it asks for the missing permissions, which it does busy or not
        TestSupport.await(() -> PermissionsActivity.class.getName().equals(TestSupport.nextStarted()));
        // Nothing was started after the permissions screen, so no call screen was opened.
        assertNull(TestSupport.nextStarted());
        assertNull(WebRtcSessionManager.getInstance(app).getCurrentSession());
    }

    @Test
    public void watchServiceLogsOutWhenTheTaskIsRemoved() throws Exception {
        loggedIn("watched-device");
        Robolectric.buildActivity(SearchingActivity.class).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Consuming this intent here keeps await from creating a second copy of the service.
        assertEquals(WatchService.class.getName(), started.getComponent().getClassName());

        // Built from the recorded intent so it gets whatever extras the screen put in.
        ServiceController<WatchService> watch = Robolectric.buildService(WatchService.class, started).create().startCommand(0, 1);
        // Called directly, as the system does when the app's task is removed from recents.
        watch.get().onTaskRemoved(new Intent());
        TestSupport.await(() -> !Backend.users.get("watched-device").online);
        assertTrue(shadowOf(watch.get()).isStoppedBySelf());
    }
}
