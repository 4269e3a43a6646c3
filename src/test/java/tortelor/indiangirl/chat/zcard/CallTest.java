/*
 * Robolectric tests that run a call end to end: CallService logs a chat user in,
 * WebRtcSessionManager holds the session, and CallActivity's fragments are clicked. They cover an
 * outgoing call ended by hang-up, an incoming call passed through SearchingActivity, accepted and
 * then switched by headset broadcasts, and an incoming call that is rejected.
 */
package tortelor.indiangirl.chat.zcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities.CallActivity;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities.SearchingActivity;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.services.CallService;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils.WebRtcSessionManager;

@RunWith(RobolectricTestRunner.class)
public class CallTest {

    /** Logged in to chat through CallService, which hands the video service's sessions to the app. */
    private static Context loggedIn(String device) throws Exception {
        Context app = TestSupport.setUp(device);
        CallService.start(app, TestSupport.chatUser(device));
        // Waits until the application has no started-service intent pending before handing back
        // the context.
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null);
        return app;
    }

    private static QBRTCSession newSession(Context app) {
        // Each session names one opponent, user id 7, and is a video conference.
        return QBRTCClient.getInstance(app).createNewSessionWithOpponents(Collections.singletonList(7), QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO);
    }

    /** The view that the screen's fragment shows. */
    private static View shown(CallActivity call) {
        // Fragment commits run on the main looper, so it is idled before the content view's first
        // child is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ViewGroup) call.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Screens start the call screen, not the application. */
    private static Context anActivity() {
        return Robolectric.buildActivity(Main2Activity_zcard.class).setup().get();
    }

    /** The call screen that a screen opens for the current session. */
    private static CallActivity callScreen(Context app, QBRTCSession session, boolean isIncomingCall) {
        // The session is set directly on the manager, skipping onReceiveNewSession, so no
        // SearchingActivity is started here.
        WebRtcSessionManager.getInstance(app).setCurrentSession(session);
        CallActivity.start(anActivity(), isIncomingCall);
        return startedCall();
    }

    private static void assertClosed(Context app, QBRTCSession session, CallActivity call) {
        // Together these show that the session closed, that CallActivity heard onSessionClosed and
        // that WebRtcSessionManager cleared its field.
        assertEquals(QBRTCTypes.QBRTCSessionState.QB_RTC_SESSION_CLOSED, session.getState());
        assertTrue(call.isFinishing());
        assertNull(WebRtcSessionManager.getInstance(app).getCurrentSession());
    }

    private static CallActivity startedCall() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails if the next started activity is anything but CallActivity; the intent carries the
        // incoming-call extra into the built screen.
        assertEquals(CallActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(CallActivity.class, intent).setup().get();
    }

    @Test
    public void anOutgoingCallStartsAndHangingUpEndsIt() throws Exception {
        Context app = loggedIn("outgoing-device");
        QBRTCSession session = newSession(app);
        CallActivity call = callScreen(app, session, false);
        // With isIncomingCall false, onCreate calls startCall, so the session is already active
        // once setup returns.
        assertEquals(QBRTCTypes.QBRTCSessionState.QB_RTC_SESSION_ACTIVE, session.getState());

        // The conversation fragment's view is the hang-up button itself, so clicking the shown
        // view hangs up.
        shown(call).performClick();
        assertClosed(app, session, call);
    }

    @Test
    public void anIncomingCallReachesTheCallScreenAndIsAcceptedThenTheHeadsetSwitchesAudio() throws Exception {
        Context app = loggedIn("incoming-device");

        QBRTCSession incoming = newSession(app);
        // The session reaches WebRtcSessionManager through the listener that CallService added at
        // login, and the manager starts SearchingActivity.
        QBRTCClient.getInstance(app).receiveSession(incoming);
        Intent searching = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchingActivity.class.getName(), searching.getComponent().getClassName());
        Robolectric.buildActivity(SearchingActivity.class, searching).setup();
        CallActivity call = startedCall();

        ((ViewGroup) shown(call)).getChildAt(0).performClick();
        // Child 0 of the answer row is Accept; after it the conversation fragment replaces the row
        // with a Button.
        assertEquals(QBRTCTypes.QBRTCSessionState.QB_RTC_SESSION_ACTIVE, incoming.getState());
        assertTrue(shown(call) instanceof Button);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // State 1 means plugged in, so onUseHeadSet(true) turns the speakerphone off once the
        // looper delivers the broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(audio.isSpeakerphoneOn());
        // State 0 reverses it and turns the speakerphone back on.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(audio.isSpeakerphoneOn());
    }

    @Test
    public void rejectingAnIncomingCallClosesIt() throws Exception {
        Context app = loggedIn("rejecting-device");
        QBRTCSession incoming = newSession(app);
        CallActivity call = callScreen(app, incoming, true);

        ((ViewGroup) shown(call)).getChildAt(1).performClick();
        // Child 1 is Reject; rejectCall closes the session, which finishes the screen and clears
        // the manager.
        assertClosed(app, incoming, call);
    }
}
