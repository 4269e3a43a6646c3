package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils;

import com.quickblox.messages.QBPushNotifications;

import java.util.ArrayList;

public class PushNotificationSender {

    /** Tells the opponents, through the chat service's push events, who is calling them. */
    public static void sendPushMessage(ArrayList<Integer> recipients, String senderName) {
        QBPushNotifications.createEvent(new QBPushNotifications.QBEvent(recipients, senderName + " is calling you"));
    }
}
