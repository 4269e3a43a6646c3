/*
 * A started, unbindable service whose only work is in onTaskRemoved: it asks the backend to log
 * out the saved device id and then stops itself.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.pojo.login.MainLogin;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.retrofit.ApiClient;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.retrofit.ApiInterface;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.util.SecurePreferences;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs beside the searching screen, so that the device leaves the backend's pool when the app's
 * task is removed.
 */
public class WatchService extends Service {

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // The device id comes from SecurePreferences and is an empty string if none was ever
        // saved.
        ApiClient.getClient().create(ApiInterface.class)
                .logout(SecurePreferences.getPreference(SecurePreferences.ANDROID_ID, "", this))
                .enqueue(new LogoutCallback());
        // enqueue returns before the request completes, so the service stops without waiting for
        // the answer.
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Both outcomes are ignored; being a static nested class, it holds no reference to the
     * service.
     */
    static class LogoutCallback implements retrofit2.Callback<MainLogin> {

        @Override
        public void onResponse(Call<MainLogin> call, Response<MainLogin> response) {
        }

        @Override
        public void onFailure(Call<MainLogin> call, Throwable t) {
        }
    }
}
