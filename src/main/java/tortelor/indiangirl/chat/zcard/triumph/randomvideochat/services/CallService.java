/*
 * Logs a chat user into the chat service when started and, on success, registers
 * WebRtcSessionManager with the video client so incoming sessions reach the app. The outcome can
 * go back through an optional PendingIntent as the extras login_result and login_error_message.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.services;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.quickblox.chat.QBChatService;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCClient;

import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils.WebRtcSessionManager;

/**
 * Logs the user into chat, so that calls can be made and received. A given PendingIntent gets the
 * result with code 1002.
 */
public class CallService extends Service {

    private static final String EXTRA_QB_USER = "qb_user";
    private static final String EXTRA_PENDING_INTENT = "pending_intent";

    public static void start(Context context, QBUser qbUser, PendingIntent pendingIntent) {
        Intent intent = new Intent(context, CallService.class);
        // QBUser travels as a Serializable extra and is read back with getSerializableExtra in
        // onStartCommand.
        intent.putExtra(EXTRA_QB_USER, qbUser);
        intent.putExtra(EXTRA_PENDING_INTENT, pendingIntent);
        context.startService(intent);
    }

    /**
     * Without a PendingIntent the login still runs, but its result goes nowhere.
     */
    public static void start(Context context, QBUser qbUser) {
        start(context, qbUser, null);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final PendingIntent pendingIntent = intent.getParcelableExtra(EXTRA_PENDING_INTENT);
        QBChatService.getInstance().login((QBUser) intent.getSerializableExtra(EXTRA_QB_USER), new QBEntityCallback<Void>() {
            @Override
            public void onSuccess(Void result, Bundle params) {
                // The manager is added only after login succeeds, so no session reaches it before
                // the user is in chat.
                QBRTCClient.getInstance(CallService.this).addSessionCallbacksListener(WebRtcSessionManager.getInstance(CallService.this));
                sendResult(pendingIntent, true, null);
            }

            @Override
            public void onError(QBResponseException e) {
                // On failure the listener is not added, and the error text goes out with
                // login_result false.
                sendResult(pendingIntent, false, e.getMessage());
            }
        });
        // START_NOT_STICKY: a killed process does not recreate the service, so the login is not
        // retried on its own.
        return START_NOT_STICKY;
    }

    private void sendResult(PendingIntent pendingIntent, boolean isLoginSuccess, String errorMessage) {
        if (pendingIntent == null) {
            return;
        }
        Intent result = new Intent()
                .putExtra("login_result", isLoginSuccess)
                .putExtra("login_error_message", errorMessage);
        try {
            // A cancelled PendingIntent only prints the stack trace; the login outcome itself is
            // unaffected.
            pendingIntent.send(this, 1002, result);
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
