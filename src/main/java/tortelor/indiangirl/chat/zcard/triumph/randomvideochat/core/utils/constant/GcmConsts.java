/*
 * Holds the intent action and the extra key used to pass on a received push message.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.utils.constant;

public interface GcmConsts {
    public static final String ACTION_NEW_GCM_EVENT = "new-push-event";

    public static final String EXTRA_GCM_MESSAGE = "message";
}
