/*
 * A lazily created singleton holding at most one QBRTCSession. CallActivity and
 * ConversationFragment read it, tests set it, and the video client updates it through the two
 * callbacks once CallService registers this object.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils;

import android.content.Context;

import com.quickblox.videochat.webrtc.QBRTCClientSessionCallbacks;
import com.quickblox.videochat.webrtc.QBRTCSession;

import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities.SearchingActivity;

/**
 * Holds the call in progress. As the video service's listener it takes an incoming call when
 * there is none and brings the app forward to answer it.
 */
public class WebRtcSessionManager implements QBRTCClientSessionCallbacks {

    private static WebRtcSessionManager instance;
    private final Context context;
    private QBRTCSession currentSession;

    private WebRtcSessionManager(Context context) {
        // Only the application context is kept, so an activity passed to getInstance is not held
        // afterwards.
        this.context = context.getApplicationContext();
    }

    public static synchronized WebRtcSessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new WebRtcSessionManager(context);
        }
        return instance;
    }

    public QBRTCSession getCurrentSession() {
        return currentSession;
    }

    public void setCurrentSession(QBRTCSession currentSession) {
        this.currentSession = currentSession;
    }

    @Override
    public void onReceiveNewSession(QBRTCSession session) {
        // A second session arriving while one is current is neither stored nor shown.
        if (currentSession == null) {
            currentSession = session;
            SearchingActivity.start(context, true);
        }
    }

    @Override
    public void onSessionClosed(QBRTCSession session) {
        // Closing some other session leaves the current one in place.
        if (session == currentSession) {
            currentSession = null;
        }
    }
}
