/*
 * Extends the shared application object with app-wide state for the chat screens, a plain OK
 * dialog and a connectivity check. getInstance casts whatever CoreApp stored in its onCreate, so
 * it works only after that has run and only when App is the application class in use.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;

import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities.SearchingActivity;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.CoreApp;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.pojo.login.video.Datum;

public class App extends CoreApp {

    public boolean isAppInited;
    /** The bot videos that LoginActivity.initVideos loads and BoatActivity plays. */
    public List<Datum> mainBoatVideoses;
    public SearchingActivity opponentsActivity;

    public static App getInstance() {
        return (App) CoreApp.getInstance();
    }

    /**
     * A dialog needs a window token, so the context passed here must be an activity rather than
     * the application; OK just dismisses it.
     */
    public void showAlert(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when no network is active, which reads as false here.
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
