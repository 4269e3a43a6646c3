/*
 * Hosts the session held by WebRtcSessionManager, putting either the answer fragment or the
 * conversation fragment in the content area and acting on their button and headset events. It also
 * listens to the video client and finishes when its own session is closed.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCClientSessionCallbacks;
import com.quickblox.videochat.webrtc.QBRTCSession;

import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.fragments.ConversationFragment;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.fragments.IncomeCallFragment;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.fragments.IncomeCallFragmentCallbackListener;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.fragments.OnCallEventsController;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils.WebRtcSessionManager;

/**
 * Runs the current session: an incoming one is answered first, an outgoing one starts at once.
 * The screen closes with the session.
 */
public class CallActivity extends Activity implements IncomeCallFragmentCallbackListener,
        OnCallEventsController, QBRTCClientSessionCallbacks {

    /**
     * When the extra is absent it reads as false, so a bare start is treated as an outgoing call.
     */
    private static final String EXTRA_IS_INCOMING_CALL = "is_incoming_call";
    private QBRTCSession session;

    public static void start(Context context, boolean isIncomingCall) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra(EXTRA_IS_INCOMING_CALL, isIncomingCall);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = WebRtcSessionManager.getInstance(this).getCurrentSession();
        // Returning before the listener is added means a screen opened with no session never
        // registers with the video client.
        if (session == null) {
            finish();
            return;
        }
        QBRTCClient.getInstance(this).addSessionCallbacksListener(this);
        if (getIntent().getBooleanExtra(EXTRA_IS_INCOMING_CALL, false)) {
            showFragment(new IncomeCallFragment());
        } else {
            session.startCall();
            showFragment(new ConversationFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        // replace on android.R.id.content leaves one fragment there; the commit runs later on the
        // main looper.
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }

    @Override
    public void onAcceptCurrentSession() {
        session.acceptCall();
        showFragment(new ConversationFragment());
    }

    @Override
    public void onRejectCurrentSession() {
        // Only the session is rejected here; the screen finishes when onSessionClosed reports that
        // same session.
        session.rejectCall();
    }

    /**
     * A headset in use turns the speakerphone off and unplugging turns it back on: use true gives
     * setSpeakerphoneOn(false).
     */
    @Override
    public void onUseHeadSet(boolean use) {
        ((AudioManager) getSystemService(AUDIO_SERVICE)).setSpeakerphoneOn(!use);
    }

    /**
     * New sessions are left to WebRtcSessionManager, which CallService registers separately.
     */
    @Override
    public void onReceiveNewSession(QBRTCSession newSession) {
    }

    @Override
    public void onSessionClosed(QBRTCSession closedSession) {
        // Identity comparison: closing any other session leaves this screen open.
        if (closedSession == session) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the add in onCreate so a destroyed screen stops receiving session events.
        QBRTCClient.getInstance(this).removeSessionCallbacksListener(this);
        super.onDestroy();
    }
}
