/*
 * Lets the implementer receive the user's accept or reject choice for the current session.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.fragments;

public interface IncomeCallFragmentCallbackListener {

    void onAcceptCurrentSession();

    void onRejectCurrentSession();
}
