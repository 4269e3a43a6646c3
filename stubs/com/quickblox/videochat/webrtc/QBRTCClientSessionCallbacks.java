/* Stand-in for the QuickBlox SDK (sign-in, chat and video call service), which is not served here. */
package com.quickblox.videochat.webrtc;

public interface QBRTCClientSessionCallbacks {

    void onReceiveNewSession(QBRTCSession session);

    void onSessionClosed(QBRTCSession session);
}
