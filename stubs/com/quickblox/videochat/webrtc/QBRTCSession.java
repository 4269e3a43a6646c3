/* Stand-in for the QuickBlox SDK (sign-in, chat and video call service), which is not served here. */
package com.quickblox.videochat.webrtc;

import java.util.List;

/** A call with its opponents: new, then active once started or accepted, closed at the end. */
public class QBRTCSession {

    private final QBRTCClient client;
    private final List<Integer> opponents;
    private final QBRTCTypes.QBConferenceType conferenceType;
    private QBRTCTypes.QBRTCSessionState state = QBRTCTypes.QBRTCSessionState.QB_RTC_SESSION_NEW;

    QBRTCSession(QBRTCClient client, List<Integer> opponents, QBRTCTypes.QBConferenceType conferenceType) {
        this.client = client;
        this.opponents = opponents;
        this.conferenceType = conferenceType;
    }

    public List<Integer> getOpponents() {
        return opponents;
    }

    public QBRTCTypes.QBConferenceType getConferenceType() {
        return conferenceType;
    }

    public QBRTCTypes.QBRTCSessionState getState() {
        return state;
    }

    public void startCall() {
        state = QBRTCTypes.QBRTCSessionState.QB_RTC_SESSION_ACTIVE;
    }

    public void acceptCall() {
        state = QBRTCTypes.QBRTCSessionState.QB_RTC_SESSION_ACTIVE;
    }

    public void rejectCall() {
        close();
    }

    public void hangUp() {
        close();
    }

    private void close() {
        if (state != QBRTCTypes.QBRTCSessionState.QB_RTC_SESSION_CLOSED) {
            state = QBRTCTypes.QBRTCSessionState.QB_RTC_SESSION_CLOSED;
            client.sessionClosed(this);
        }
    }
}
