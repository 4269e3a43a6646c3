/*
 * Single callback that tells the implementer, as a boolean, whether the headset is in use.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.fragments;

public interface OnCallEventsController {

    void onUseHeadSet(boolean use);
}
