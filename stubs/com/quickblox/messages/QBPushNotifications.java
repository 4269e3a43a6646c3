/* Stand-in for the QuickBlox SDK (sign-in, chat and video call service), which is not served here. */
package com.quickblox.messages;

import java.util.ArrayList;
import java.util.List;

/** Push events to users; the stand-in keeps each one it is given. */
public class QBPushNotifications {

    public static class QBEvent {
        public final List<Integer> userIds;
        public final String message;

        public QBEvent(List<Integer> userIds, String message) {
            this.userIds = userIds;
            this.message = message;
        }
    }

    public static final List<QBEvent> events = new ArrayList<>();

    public static synchronized void createEvent(QBEvent event) {
        events.add(event);
    }
}
