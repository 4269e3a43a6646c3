/*
 * Polls a matchmaking server for a partner and, when one is returned, opens a video call to that
 * partner's id. onResume clears the BUSY preference and calls findUser, which re-posts itself
 * every 6 seconds through FindUserRunnable; each poll calls search, and SearchCallback sets BUSY
 * and starts the call. BUSY, kept in SecurePreferences, is the flag that the poll loop, the reply
 * callback and the lifecycle methods share: onPause and onDestroy set it, cancel the pending poll
 * and call logout. After 30 polls, or once the stored coin count is "0", the loop hands off to
 * BoatActivity instead of searching.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quickblox.chat.QBChatService;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.QBRTCTypes;

import java.util.ArrayList;

import tortelor.indiangirl.chat.zcard.R;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.App;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.utils.Toaster;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.pojo.login.MainLogin;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.retrofit.ApiClient;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.retrofit.ApiInterface;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.service.WatchService;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.services.CallService;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.util.SecurePreferences;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils.Consts;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils.PermissionsChecker;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils.PushNotificationSender;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils.UsersUtils;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils.WebRtcSessionManager;

import retrofit2.Call;
import retrofit2.Response;

public class SearchingActivity extends BaseActivity {

    private PermissionsChecker checker;

    private static final String TAG = SearchingActivity.class.getSimpleName();

    /**
     * Read from the "isRunForCall" extra in initFields and onNewIntent; when true and a session
     * already exists, this screen forwards straight to CallActivity.
     */
    private boolean isRunForCall;
    private WebRtcSessionManager webRtcSessionManager;

    private QBUser currentUser;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread, so polls run on the UI thread.
     */
    Handler handler=new Handler();
    private ImageView imgFreeApp = null;
    private TextView txtFreeApp = null;
    TextView tvCoins;
    LinearLayout ll_coin;
    /**
     * Counts polls since the last hand-off; it is reset only in findUser's hand-off branch, so it
     * keeps its value across pause and resume.
     */
    int searchCount=0;

    @SuppressLint("WrongConstant")
    public static void start(Context context, boolean isRunForCall) {
        Intent intent = new Intent(context, SearchingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("isRunForCall", isRunForCall);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        setContentView(R.layout.activity_opponents);

        App.getInstance().opponentsActivity = SearchingActivity.this;

        tvCoins = findViewById(R.id.tvCoins);

        startService(new Intent(this, WatchService.class));

        // Must run before the check below, because it reads the extra and sets
        // webRtcSessionManager.
        initFields();

        initDefaultActionBar();

        if ((isRunForCall) && (webRtcSessionManager.getCurrentSession() != null)) {
            CallActivity.start(SearchingActivity.this, true);
        }

        checker = new PermissionsChecker(getApplicationContext());

        ll_coin=findViewById(R.id.ll_coin);

    }

    /**
     * Each call counts, decides and then re-posts itself in 6000 ms, whichever branch ran. With
     * BUSY false and coins "10", calls 1 to 29 search and call 30 hands off, which sets BUSY so
     * the next scheduled run does nothing. BUSY is read with a default of true, so a missing flag
     * blocks searching.
     */
    private void findUser() {
        searchCount++;
        // After 30 searches or when out of coins, switch to the bot screen instead of searching
        if ((!SecurePreferences.getPreferenceBoolean(SecurePreferences.BUSY, true, SearchingActivity.this) && (searchCount == 30 || SecurePreferences.getPreference(SecurePreferences.COIN, "10", SearchingActivity.this).equals("0")))) {
            searchCount=0;
            boatActivity();
        }else if (!SecurePreferences.getPreferenceBoolean(SecurePreferences.BUSY, true, SearchingActivity.this)){
            search();
        }
        // Each run posts exactly one new runnable, so the field always holds the pending one that
        // onPause and onDestroy remove.
        runnable=new FindUserRunnable();
        handler.postDelayed(runnable, 6000);
    }

    /**
     * Zeroing the coins makes the first poll after a later resume hand off again at once; setting
     * BUSY stops the loop and blocks any search reply still in flight.
     */
    private void boatActivity() {
        if (!SecurePreferences.getPreferenceBoolean(SecurePreferences.BUSY, true, SearchingActivity.this)) {
            SecurePreferences.setPreference(SecurePreferences.COIN, "0", SearchingActivity.this);
            SecurePreferences.setPreferenceBoolean(SecurePreferences.BUSY, true, SearchingActivity.this);
            logout();
            startActivity(new Intent(SearchingActivity.this, BoatActivity.class));
        }
    }

    void search() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // Sends the stored ANDROID_ID, or an empty string if none is stored; Retrofit delivers the
        // reply to SearchCallback on the main thread.
        Call<MainLogin> call = apiService.search(SecurePreferences.getPreference(SecurePreferences.ANDROID_ID, "", SearchingActivity.this));
        call.enqueue(new SearchCallback());
    }

    @Override
    protected View getSnackbarAnchorView() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        App.getInstance().isAppInited = true;
        // Clearing BUSY here is what lets findUser and FindUserRunnable search again after a
        // pause.
        SecurePreferences.setPreferenceBoolean(SecurePreferences.BUSY, false, SearchingActivity.this);
        tvCoins.setText(SecurePreferences.getPreference(SecurePreferences.COIN, "10", SearchingActivity.this));
        findUser();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles the extra when start() reaches an instance that already exists.
        if (intent.getExtras() != null) {
            isRunForCall = intent.getExtras().getBoolean("isRunForCall");
            if ((isRunForCall) && (webRtcSessionManager.getCurrentSession() != null)) {
                CallActivity.start(SearchingActivity.this, true);
            }
        }
    }

    private void startPermissionsActivity(boolean checkOnlyAudio) {
        PermissionsActivity.startActivity(SearchingActivity.this, checkOnlyAudio, Consts.PERMISSIONS);
    }

    private void initFields() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isRunForCall = bundle.getBoolean("isRunForCall");
        }
        currentUser = sharedPrefsHelper.getQbUser();

        webRtcSessionManager = WebRtcSessionManager.getInstance(getApplicationContext());
    }

    /**
     * When chat is not logged in, this starts CallService to log in again and returns false, so
     * this reply starts no call; a later poll can still succeed.
     */
    private boolean isLoggedInChat() {
        if (!QBChatService.getInstance().isLoggedIn()) {
            Toaster.shortToast(R.string.dlg_signal_error);
            tryReLoginToChat();
            return false;
        }
        return true;
    }

    private void tryReLoginToChat() {
        if (sharedPrefsHelper.hasQbUser()) {
            CallService.start(this, sharedPrefsHelper.getQbUser());
        }
    }

    private void showSettings() {
        SettingsActivity.start(SearchingActivity.this);
    }

    /**
     * Integer.valueOf throws on a non-numeric id, for example "abc"; that exception reaches
     * SearchCallback's catch, which clears BUSY so polling continues.
     */
    private void startCall(boolean isVideoCall, String q_id) {
        Log.d(TAG, "startCall()");
        ArrayList<Integer> opponentsList = new ArrayList<>();
        opponentsList.add(Integer.valueOf(q_id));
        QBRTCTypes.QBConferenceType conferenceType = isVideoCall
                ? QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_VIDEO
                : QBRTCTypes.QBConferenceType.QB_CONFERENCE_TYPE_AUDIO;
        QBRTCClient qbrtcClient = QBRTCClient.getInstance(getApplicationContext());

        QBRTCSession newQbRtcSession = qbrtcClient.createNewSessionWithOpponents(opponentsList, conferenceType);
        // The new session is stored in the WebRtcSessionManager singleton before CallActivity
        // starts.
        WebRtcSessionManager.getInstance(SearchingActivity.this).setCurrentSession(newQbRtcSession);

        // The pushed message carries the current user's full name to the opponent.
        PushNotificationSender.sendPushMessage(opponentsList, currentUser.getFullName());
        CallActivity.start(SearchingActivity.this, false);
        Log.d(TAG, "conferenceType = " + conferenceType);
    }

    /**
     * Clears local user data first, then asks the server to delete the user; DeleteUserCallback
     * only logs the outcome.
     */
    private void removeAllUserData() {
        UsersUtils.removeUserData(getApplicationContext());
        requestExecutor.deleteCurrentUser(currentUser.getId(), new DeleteUserCallback());
    }

    private void startLoginActivity() {
        LoginActivity.start(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending poll so no search runs after the activity is gone.
        handler.removeCallbacks(runnable);
        // BUSY stays set, so a search reply that comes after this starts no call.
        SecurePreferences.setPreferenceBoolean(SecurePreferences.BUSY, true, SearchingActivity.this);
        logout();
        super.onDestroy();
    }

    /**
     * Fire-and-forget: LogoutCallback ignores both success and failure.
     */
    void logout() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<MainLogin> call = apiService.logout(SecurePreferences.getPreference(SecurePreferences.ANDROID_ID, "", SearchingActivity.this));
        call.enqueue(new LogoutCallback());
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(runnable);
        // Set while away, so a late search reply starts no call; onResume clears it again.
        SecurePreferences.setPreferenceBoolean(SecurePreferences.BUSY, true, SearchingActivity.this);
        logout();
    }

    class DeleteUserCallback implements QBEntityCallback<Void> {

        @Override
        public void onSuccess(Void aVoid, Bundle bundle) {

            Log.d(TAG, "Current user was deleted from QB");

        }

        @Override
        public void onError(QBResponseException e) {

            Log.e(TAG, "Current user wasn't deleted from QB " + e);
        }
    }

    class SearchCallback implements retrofit2.Callback<MainLogin> {

        @Override
        public void onResponse(Call<MainLogin> call, Response<MainLogin> response) {
            MainLogin login;
            try {
                login = response.body();
                // getStatus returns a Boolean object, so it is null-checked before being unboxed.
                if (login != null && login.getStatus()!=null && login.getStatus()){
                    if (isLoggedInChat()) {
                        // Checked again because a pause or an earlier reply may have set BUSY
                        // while this request was in flight; it is set before startCall so that
                        // only one call starts per polling cycle.
                        if (!SecurePreferences.getPreferenceBoolean(SecurePreferences.BUSY, true, SearchingActivity.this)) {
                            SecurePreferences.setPreferenceBoolean(SecurePreferences.BUSY, true, SearchingActivity.this);
                            startCall(true, login.getOutput().getUser_quick_block_id());
                        }
                    }

                    // Runs on every successful reply, even when no call was started.
                    if (checker.lacksPermissions(Consts.PERMISSIONS)) {
                        startPermissionsActivity(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // No call started, so polling goes on
                SecurePreferences.setPreferenceBoolean(SecurePreferences.BUSY, false, SearchingActivity.this);
            }
        }

        /**
         * BUSY is left unchanged, so the next scheduled poll still searches.
         */
        @Override
        public void onFailure(Call<MainLogin> call, Throwable t) {
        }
    }

    Runnable runnable;

    class FindUserRunnable implements Runnable {
        @Override
        public void run() {
            // Once a call has started or the hand-off has happened, BUSY is set and the loop stops
            // re-posting itself until onResume starts it again.
            if (!SecurePreferences.getPreferenceBoolean(SecurePreferences.BUSY, true, SearchingActivity.this)) {
                try {
                    findUser();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    class LogoutCallback implements retrofit2.Callback<MainLogin> {

        @Override
        public void onResponse(Call<MainLogin> call, Response<MainLogin> response) {
        }

        @Override
        public void onFailure(Call<MainLogin> call, Throwable t) {
        }
    }

}
