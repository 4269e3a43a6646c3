package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core;

import android.app.Application;

/**
 * The application object, kept so that helpers reach a context without being handed one.
 */
public class CoreApp extends Application {

    private static CoreApp instance;

    public static CoreApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
