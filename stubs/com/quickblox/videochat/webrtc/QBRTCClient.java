/* Stand-in for the QuickBlox SDK (sign-in, chat and video call service), which is not served here. */
package com.quickblox.videochat.webrtc;

import android.content.Context;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Makes sessions and hands incoming and closed ones to its listeners. */
public class QBRTCClient {

    private static QBRTCClient instance;
    private final Set<QBRTCClientSessionCallbacks> listeners = new CopyOnWriteArraySet<>();

    public static synchronized QBRTCClient getInstance(Context context) {
        if (instance == null) {
            instance = new QBRTCClient();
        }
        return instance;
    }

    public void addSessionCallbacksListener(QBRTCClientSessionCallbacks listener) {
        listeners.add(listener);
    }

    public void removeSessionCallbacksListener(QBRTCClientSessionCallbacks listener) {
        listeners.remove(listener);
    }

    public QBRTCSession createNewSessionWithOpponents(List<Integer> opponents, QBRTCTypes.QBConferenceType type) {
        return new QBRTCSession(this, opponents, type);
    }

    /** A call from another user arrives. */
    public void receiveSession(QBRTCSession session) {
        for (QBRTCClientSessionCallbacks listener : listeners) {
            listener.onReceiveNewSession(session);
        }
    }

    void sessionClosed(QBRTCSession session) {
        for (QBRTCClientSessionCallbacks listener : listeners) {
            listener.onSessionClosed(session);
        }
    }
}
