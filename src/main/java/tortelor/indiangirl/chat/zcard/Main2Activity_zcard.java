/*
 * Builds the launch screen in code from a single Start button that fills the window, and each tap
 * opens LoginActivity.
 */
package tortelor.indiangirl.chat.zcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities.LoginActivity;

/**
 * The main screen that LoginActivity.start opens; its Start button leads on to the login screen.
 */
public class Main2Activity_zcard extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout resource is inflated: the button itself becomes the content view at the end of
        // onCreate.
        Button start = new Button(this);
        start.setText(R.string.start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Main2Activity_zcard.this, LoginActivity.class));
            }
        });
        setContentView(start);
    }
}
