package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.firebase;

import android.os.Handler;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.pojo.login.notification.MainNotification;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.retrofit.ApiClient;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Runs whenever the instance token is created or rotated; the new token must reach the server
     * or pushes stop arriving.
     */
    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //calling the method store token and passing token
        sendToken(refreshedToken);

    }


    /**
     * Registers this device with the backend, keyed by ANDROID_ID, so pushes can target it.
     */
    private void sendToken(String token) {
        Log.d(TAG, "Refreshed token received");

        // ANDROID_ID stays the same across reinstalls for the same signing key and user, so the
        // server can replace an old token.
        String udID = Settings.Secure.getString(this.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);

        Log.d(TAG, "Refreshed udID: " + udID);
        // Uses the getClientG client, whose base URL must serve the RegisterDevice path.
        Call<MainNotification> call = ApiClient.getClientG().create(ApiInterface.class).sendToken(udID, token);
        // Asynchronous; a failed registration is sent again a minute later.
        call.enqueue(new SendTokenCallback());
    }

    /**
     * A network error or an unsuccessful answer sends the same registration again a minute later,
     * so the server does not keep a stale token.
     */
    class SendTokenCallback implements Callback<MainNotification> {

        @Override
        public void onResponse(Call<MainNotification> call, Response<MainNotification> response) {
            if (!response.isSuccessful()) {
                onFailure(call, null);
            }
        }

        @Override
        public void onFailure(final Call<MainNotification> call, Throwable t) {
            Log.w(TAG, "Token registration failed, retrying", t);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    call.clone().enqueue(SendTokenCallback.this);
                }
            }, 60000);
        }
    }
}
