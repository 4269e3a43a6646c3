package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities;

import android.app.Activity;
import android.os.Bundle;

import tortelor.indiangirl.chat.zcard.R;

/**
 * The screen behind the login screen's More button.
 */
public class MoreActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.more);
    }
}
