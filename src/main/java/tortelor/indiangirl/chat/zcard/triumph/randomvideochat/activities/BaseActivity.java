/*
 * Gives the chat screens a request runner and the preferences helper, both ready once
 * super.onCreate has run, plus a default action bar title.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import tortelor.indiangirl.chat.zcard.R;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.utils.SharedPrefsHelper;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils.RequestExecutor;

/**
 * Base of the screens that reach the chat service and the saved chat user.
 */
public abstract class BaseActivity extends Activity {

    protected RequestExecutor requestExecutor;
    protected SharedPrefsHelper sharedPrefsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each screen gets its own RequestExecutor while SharedPrefsHelper is one shared instance,
        // so subclasses must call super.onCreate before touching either field.
        requestExecutor = new RequestExecutor();
        sharedPrefsHelper = SharedPrefsHelper.getInstance();
    }

    protected abstract View getSnackbarAnchorView();

    protected void initDefaultActionBar() {
        ActionBar actionBar = getActionBar();
        // getActionBar is null under a theme with no action bar, so the title is set only when one
        // exists.
        if (actionBar != null) {
            actionBar.setTitle(R.string.app_name);
        }
    }
}
