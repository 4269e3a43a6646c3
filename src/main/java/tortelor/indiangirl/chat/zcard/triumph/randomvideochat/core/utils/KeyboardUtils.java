/*
 * Shows or hides the soft keyboard for one EditText, using the input method service from the
 * CoreApp singleton so that callers need no Context of their own.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.CoreApp;

public class KeyboardUtils {

    public static void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) CoreApp.getInstance().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a request, and the system may ignore it, for example when the
        // field does not have focus.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) CoreApp.getInstance().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Needs the field's window token, so the field must be attached to a window; flag 0 hides
        // the keyboard however it was shown.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
