package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.ui.activity;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import tortelor.indiangirl.chat.zcard.R;

/**
 * A launch screen that shows the app's name, checks the settings and then moves on after a delay.
 */
public abstract class CoreSplashActivity extends Activity {

    private static final int SPLASH_DELAY = 1500;

    protected abstract String getAppName();

    protected abstract void proceedToTheNextActivity();

    @Override
    protected void onStart() {
        super.onStart();
        ((TextView) findViewById(R.id.text_splash_app_title)).setText(getAppName());
    }

    /** True when the backend's base URLs are set; otherwise the error is shown. */
    protected boolean checkConfigsWithSnackebarError() {
        if (TextUtils.isEmpty(getString(R.string.api_base_url)) || TextUtils.isEmpty(getString(R.string.api_base_url_g))) {
            Toast.makeText(this, R.string.config_error, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    protected void proceedToTheNextActivityWithDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                proceedToTheNextActivity();
            }
        }, SPLASH_DELAY);
    }
}
