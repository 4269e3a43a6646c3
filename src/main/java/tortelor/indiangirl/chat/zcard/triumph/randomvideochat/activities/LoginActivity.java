/*
 * Runs the sign-in screen of a random video chat: the user types a nickname, picks a gender and
 * taps Let's Go, which may first show a Facebook or Google interstitial and then starts the login
 * chain. The chain runs in a fixed order: a backend login stores a numeric user id; that id builds
 * a QuickBlox user, which is signed up, or signed in when it already exists; CallService logs it
 * into chat and reports back through onActivityResult; the user is signed in again; and the
 * backend is told its QuickBlox id before SearchingActivity opens. Failure callbacks in the chain
 * bring the form back and show an alert. On creation the screen also fetches the list returned by
 * getBotVideo into the App singleton and saves the device's ANDROID_ID, which both backend
 * requests send.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.core.helper.StringifyArrayList;
import com.quickblox.core.helper.Utils;
import com.quickblox.users.model.QBUser;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.wang.avi.AVLoadingIndicatorView;

import tortelor.indiangirl.chat.zcard.Constant;
import tortelor.indiangirl.chat.zcard.Main2Activity_zcard;
import tortelor.indiangirl.chat.zcard.R;
import tortelor.indiangirl.chat.zcard.Zcard_Const;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.App;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.utils.KeyboardUtils;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.utils.SharedPrefsHelper;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.pojo.login.MainLogin;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.pojo.login.video.MainBoatVideos;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.retrofit.ApiClient;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.retrofit.ApiInterface;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.services.CallService;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.util.SecurePreferences;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils.QBEntityCallbackImpl;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Extends BaseActivity, which supplies requestExecutor for the QuickBlox sign-up and sign-in calls
 * and the interstitial-independent helpers used here.
 */
@SuppressLint({"WrongConstant", "ResourceType", "NewApi", "StaticFieldLeak"})
public class LoginActivity extends BaseActivity {
    private String TAG = LoginActivity.class.getSimpleName();
    private EditText userNameEditText;
    // Holds the chat user between startLoginService and onActivityResult, where it is saved and
    // signed in again; it carries the password set in loginToChat.
    private QBUser userForSave;
    ImageView ivLetsGO,ivMore;
    AVLoadingIndicatorView stylishProgress;
    private TextView mTextsearch,mInfotxt;
    // Device ANDROID_ID read in onCreate and sent as the device identity in both the login and the
    // update request.
    private String android_id;
    LinearLayout edilinerar,root_view_login_activity,userContainer, ll_coin;
    TextView tvCoins;
    // Chooses what an interstitial's close callback does; the Let's Go click sets it to 0, the
    // value that continues into the login flow.
    private int fbadd_id;
    private int googleadd_id;
    private RelativeLayout loader;
    // Sent with the login request: the first radio button gives 1 and the second gives 0, and it
    // starts at 1 so an untouched group still sends a value.
    int gender = 1;
    int adcount = 0;

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    // Launches Main2Activity_zcard from the given context; it does not open this screen.
    public static void start(Context context) {
        Intent intent = new Intent(context, Main2Activity_zcard.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Lollipop on, the layout may extend under the system bars and the navigation bar
        // becomes translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_login);
        loader = findViewById(R.id.rvloader);

        // Both interstitial objects are built even when ads are off, so the click handler can
        // query them without a null check; with no ad requested, neither reports loaded and a tap
        // goes straight to login.
        interstitialAd = new InterstitialAd(this, Constant.Fb_INTRESTITIAL());
        if (Zcard_Const.is_Ads_Active) {
            interstitialAd.loadAd();
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // When fbadd_id is 0, closing the ad resumes the Let's Go flow: an empty
                        // nickname gives an alert, no network gives another alert, and otherwise
                        // the form is hidden, the spinner and search text are shown and login()
                        // starts.
                        if (fbadd_id == 0) {
                            loader.setVisibility(View.GONE);
                            ad_sr = 0;
                            if (userNameEditText.getText().toString().equals("")) {
                                App.getInstance().showAlert(LoginActivity.this, "Username Requires", "Please enter username or nickname to meet the strangers.");
                            } else {
                                if (App.getInstance().isNetworkAvailable()) {
                                    userContainer.setVisibility(View.GONE);
                                    stylishProgress.setVisibility(View.VISIBLE);
                                    mTextsearch.setVisibility(View.VISIBLE);
                                    ivLetsGO.setVisibility(View.GONE);
                                    edilinerar.setVisibility(View.GONE);
                                    userNameEditText.setVisibility(View.GONE);
                                    mInfotxt.setVisibility(View.GONE);
                                    hideKeyboard();
                                    login();
                                } else {
                                    App.getInstance().showAlert(LoginActivity.this, "Internet Requires!", "Internet requires to get connected..");
                                }
                            }

                        } else if (fbadd_id == 1) {

                        } else if (fbadd_id == 2) {

                        } else if (fbadd_id == 3) {

                        }
                        // Loads a new Facebook ad after every dismissal so a later tap can show
                        // one again.
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            } catch (Exception e) {

            }
        }

        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (Zcard_Const.is_Ads_Active) {
            try {
                mInterstitialAd.setAdUnitId(Constant.Admob_INTRESTITIAL());
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    @SuppressLint("NewApi")
                    public void onAdClosed() {
                        // The loader is hidden before any branch so it never stays up once the
                        // Google ad closes.
                        loader.setVisibility(View.GONE);
                        // Same continuation as the Facebook dismissal path: validate the nickname,
                        // check the network, swap the form for the spinner and call login().
                        if (fbadd_id == 0) {
                            ad_sr = 0;
                            if (userNameEditText.getText().toString().equals("")) {
                                App.getInstance().showAlert(LoginActivity.this, "Username Requires", "Please enter username or nickname to meet the strangers.");
                            } else {
                                if (App.getInstance().isNetworkAvailable()) {
                                    userContainer.setVisibility(View.GONE);
                                    stylishProgress.setVisibility(View.VISIBLE);
                                    mTextsearch.setVisibility(View.VISIBLE);
                                    ivLetsGO.setVisibility(View.GONE);
                                    edilinerar.setVisibility(View.GONE);
                                    userNameEditText.setVisibility(View.GONE);
                                    mInfotxt.setVisibility(View.GONE);
                                    hideKeyboard();
                                    login();
                                } else {
                                    App.getInstance().showAlert(LoginActivity.this, "Internet Requires!", "Internet requires to get connected..");
                                }
                            }

                        } else if (googleadd_id == 1) {

                        } else if (googleadd_id == 2) {

                        } else if (googleadd_id == 3) {

                        }
                        // Requests another Google ad after every close so one is ready for the
                        // next tap.
                        requestNewInterstitial();
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
                // The first Google ad request is made only when ads are active; otherwise
                // mInterstitialAd never loads.
                requestNewInterstitial();
            } catch (Exception ignored) {
            }
        }

        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Persisted so other screens can read the device id from SecurePreferences.
        SecurePreferences.setPreference(SecurePreferences.ANDROID_ID,android_id,LoginActivity.this);

        ll_coin = findViewById(R.id.ll_coin);
        edilinerar = findViewById(R.id.edilinerar);
        mInfotxt = findViewById(R.id.infotext);
        stylishProgress = findViewById(R.id.stylishProgress);
        mTextsearch = findViewById(R.id.searchtxt);
        root_view_login_activity = findViewById(R.id.root_view_login_activity);
        userContainer = findViewById(R.id.userContainer);
        ivMore = findViewById(R.id.ivMore);
        tvCoins = findViewById(R.id.tvCoins);
        ivLetsGO = findViewById(R.id.ivLetsGO);
        // The Let's Go image is the only entry into the login chain on this screen.
        ivLetsGO.setOnClickListener(new LetsGoClickListener());
        ivMore.setOnClickListener(new MoreClickListener());
        RadioGroup radio=findViewById(R.id.radioGroup1);
        radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb=group.findViewById(checkedId);
                // Maps the checked button to its position in the group, e.g. the second button
                // gives index 1 and sets gender to 0; any other index leaves gender unchanged.
                int index = radio.indexOfChild(rb);
                switch (index){
                    case 0:
                        gender = 1;
                        break;
                    case 1:
                        gender = 0;
                        break;
                }
            }
        });
        // initUI must run before any click can reach userNameEditText, and it does since both
        // happen in onCreate.
        initUI();
        // Starts the video list download right away, independent of the login chain.
        initVideos();
    }

    private void requestNewInterstitial() {
        // Builds a fresh request for each load; it is called at setup and after every ad close.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }

    void initVideos() {
        ApiInterface apiService =
                ApiClient.getClientG().create(ApiInterface.class);
        // A non-cancelable dialog blocks the screen until the video request either answers or
        // fails; both callbacks dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setMessage("Init..");
        progressDialog.show();
        progressDialog.setCancelable(false);
        apiService.getBotVideo().enqueue(new retrofit2.Callback<MainBoatVideos>() {
            @Override
            public void onResponse(Call<MainBoatVideos> call, Response<MainBoatVideos> response) {
                progressDialog.dismiss();
                // Only a non-null body with status 1 replaces the shared list; on any other
                // response or on failure the App field keeps what it held.
                if (response.body() != null && response.body().getStatus() == 1)
                    App.getInstance().mainBoatVideoses = response.body().getData();
            }

            @Override
            public void onFailure(Call<MainBoatVideos> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected View getSnackbarAnchorView() {
        // Returns the root layout of this screen to the base class hook.
        return findViewById(R.id.root_view_login_activity);
    }

    private void initUI() {
        userNameEditText = findViewById(R.id.user_name);
        // The watcher clears any error shown on the nickname field as soon as its text changes.
        userNameEditText.addTextChangedListener(new LoginEditTextWatcher(userNameEditText));
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(userNameEditText);
    }

    // First QuickBlox step after the backend login: a new user goes on to loginToChat, while a 422
    // answer switches to a sign-in with the same credentials.
    private void startSignUpNewUser(final QBUser newUser) {
        requestExecutor.signUpNewUser(newUser, new QBEntityCallback<QBUser>() {
                    @Override
                    public void onSuccess(QBUser result, Bundle params) {
                        loginToChat(result);
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onError(QBResponseException e) {
                        // 422: the user already exists, so sign in instead
                        if (e.getHttpStatusCode() == 422) {
                            // Passing true makes a successful sign-in continue to loginToChat,
                            // just as a fresh sign-up would.
                            signInCreatedUser(newUser, true);
                        } else {
                            // Brings the form back and hides the spinner so the user can tap Let's
                            // Go again.
                            userContainer.setVisibility(View.VISIBLE);
                            stylishProgress.setVisibility(View.GONE);
                            ivLetsGO.setVisibility(View.VISIBLE);
                            edilinerar.setVisibility(View.VISIBLE);
                            userNameEditText.setVisibility(View.VISIBLE);
                            App.getInstance().showAlert(LoginActivity.this,"Something went wrong!","Please try again to get connected");
                        }
                    }
                }
        );
    }

    // Re-applies the password derived from the stored USER_ID so the user handed to CallService
    // carries it whichever callback produced it; e.g. USER_ID 42 gives "UserPass42", the same
    // value createQBUserWithCurrentData set.
    private void loginToChat(final QBUser qbUser) {
        Log.v("Userid:=====", String.valueOf(SecurePreferences.getPreferenceInt(SecurePreferences.USER_ID, 0, LoginActivity.this)));
        qbUser.setPassword("UserPass" + SecurePreferences.getPreferenceInt(SecurePreferences.USER_ID, 0, LoginActivity.this));
        // Kept for onActivityResult, which needs the same user once CallService reports back.
        userForSave = qbUser;
        startLoginService(qbUser);
    }

    private void startOpponentsActivity() {
        // Passes false to SearchingActivity and finishes this screen so Back does not return to
        // the login form.
        SearchingActivity.start(this, false);
        finish();
    }

    private void saveUserData(QBUser qbUser) {
        SharedPrefsHelper sharedPrefsHelper = SharedPrefsHelper.getInstance();
        // Stores the first tag as the room name, so the user must carry at least one tag; users
        // built here get "DemoChat".
        sharedPrefsHelper.save("current_room_name", qbUser.getTags().get(0));
        sharedPrefsHelper.saveQbUser(qbUser);
    }

    private QBUser createUserWithEnteredData() {
        // Builds the chat user from the stored USER_ID, not from the typed nickname; with no
        // stored id the default 0 gives login "UserName0".
        return createQBUserWithCurrentData(String.valueOf(SecurePreferences.getPreferenceInt(SecurePreferences.USER_ID, 0, LoginActivity.this)));
    }

    private QBUser createQBUserWithCurrentData(String userName) {
        QBUser qbUser = null;
        // An empty name yields null; through createUserWithEnteredData this never happens, since
        // String.valueOf of an int is never empty.
        if (!TextUtils.isEmpty(userName)) {
            StringifyArrayList<String> userTags = new StringifyArrayList<>();
            userTags.add("DemoChat");

            qbUser = new QBUser();
            // Login, full name and password share the id, e.g. id 42 gives "UserName42" and
            // "UserPass42", so a later sign-in can rebuild the same credentials.
            qbUser.setFullName("UserName" + userName);
            qbUser.setLogin("UserName" + userName);
            qbUser.setPassword("UserPass" + userName);
            qbUser.setTags(userTags);
        }
        return qbUser;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result whose resultCode is 1002 is handled, and its data is then read without a
        // null check.
        if (resultCode == 1002) {
            boolean isLoginSuccess = data.getBooleanExtra("login_result", false);
            if (isLoginSuccess) {
                // Saves the user locally, then signs in with false so the success path goes on to
                // the backend update instead of looping back to loginToChat.
                saveUserData(userForSave);
                signInCreatedUser(userForSave, false);
            } else {
                userContainer.setVisibility(View.VISIBLE);
                stylishProgress.setVisibility(View.GONE);
                ivLetsGO.setVisibility(View.VISIBLE);
                edilinerar.setVisibility(View.VISIBLE);
                userNameEditText.setVisibility(View.VISIBLE);
                App.getInstance().showAlert(LoginActivity.this,"Something went wrong!","Please try again to get connected");
            }
        }
    }

    // The flag picks the next step: true (after a 422 on sign-up) continues to loginToChat, false
    // (after CallService reported success) sends the QuickBlox id to the backend.
    private void signInCreatedUser(final QBUser user, final boolean isAlreadyLogin) {
        requestExecutor.signInUser(user, new QBEntityCallbackImpl<QBUser>() {
                    @Override
                    public void onSuccess(QBUser result, Bundle params) {
                        if (isAlreadyLogin) {
                            loginToChat(result);
                        } else {
                            if (App.getInstance().isNetworkAvailable()) {
                                // The QuickBlox id from the sign-in result is what the backend
                                // stores for this device.
                                updateQuickblox(result.getId());
                            } else {
                                App.getInstance().showAlert(LoginActivity.this, "Internet Requires!", "Internet requires to get connected..");
                            }
                        }
                    }

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onError(QBResponseException responseException) {
                        // Any sign-in error brings the form back and shows the retry alert.
                        userContainer.setVisibility(View.VISIBLE);
                        stylishProgress.setVisibility(View.GONE);
                        ivLetsGO.setVisibility(View.VISIBLE);
                        edilinerar.setVisibility(View.VISIBLE);
                        userNameEditText.setVisibility(View.VISIBLE);
                        App.getInstance().showAlert(LoginActivity.this,"Something went wrong!","Please try again to get connected");
                    }
                }
        );
    }

    private void startLoginService(QBUser qbUser) {
        Intent tempIntent = new Intent(this, CallService.class);
        // The service reports the login result back through onActivityResult with code 1002
        PendingIntent pendingIntent = createPendingResult(1002, tempIntent, 0);
        // CallService gets the user and the PendingIntent; its outcome arrives later in
        // onActivityResult, which continues the chain with userForSave.
        CallService.start(this, qbUser, pendingIntent);
    }

    private String getCurrentDeviceId() {
        // Uses the QuickBlox helper to derive an id for this device.
        return Utils.generateDeviceId(this);
    }

    void login() {
        // Sends the device id, the typed nickname and the gender; LoginCallback handles the
        // answer.
        ApiClient.getClient().create(ApiInterface.class)
                .login(android_id,userNameEditText.getText().toString(),gender)
                .enqueue(new LoginCallback());
    }

    void updateQuickblox(int q_id) {
        // Links the device id and nickname to the QuickBlox id; UpdateCallback opens the search
        // screen on success.
        ApiClient.getClient().create(ApiInterface.class)
                .update(android_id,q_id,userNameEditText.getText().toString())
                .enqueue(new UpdateCallback());
    }

    class MoreClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Opens MoreActivity with a slide-up transition.
            startActivity(new Intent(LoginActivity.this, MoreActivity.class));
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks the app as initialized each time this screen becomes visible.
        App.getInstance().isAppInited = true;
        // Refreshes the coin count from preferences, showing "10" when none is stored.
        tvCoins.setText(SecurePreferences.getPreference(SecurePreferences.COIN, "10",LoginActivity.this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    class LetsGoClickListener implements View.OnClickListener {
        @SuppressLint("WrongConstant")
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onClick(View v) {
            // Set before any ad is shown so the close callbacks take the login path.
            fbadd_id = 0;
            // When either network has an ad ready, the loader shows for 2000 ms before an ad is
            // shown, with Facebook tried first and Google second.
            if (interstitialAd.isAdLoaded() || mInterstitialAd.isLoaded()) {
                loader.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                            loader.setVisibility(View.GONE);
                        } else if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            loader.setVisibility(View.GONE);
                        } else {
                            loader.setVisibility(View.GONE);
                            ad_sr = 0;
                            if (userNameEditText.getText().toString().equals("")) {
                                App.getInstance().showAlert(LoginActivity.this, "Username Requires", "Please enter username or nickname to meet the strangers.");
                            } else {
                                if (App.getInstance().isNetworkAvailable()) {
                                    userContainer.setVisibility(View.GONE);
                                    stylishProgress.setVisibility(View.VISIBLE);
                                    mTextsearch.setVisibility(View.VISIBLE);
                                    ivLetsGO.setVisibility(View.GONE);
                                    edilinerar.setVisibility(View.GONE);
                                    userNameEditText.setVisibility(View.GONE);
                                    mInfotxt.setVisibility(View.GONE);
                                    hideKeyboard();
                                    login();
                                } else {
                                    App.getInstance().showAlert(LoginActivity.this, "Internet Requires!", "Internet requires to get connected..");
                                }
                            }
                            // With a StartApp id configured, a StartApp ad is shown after the
                            // login starts on this fallback path.
                            if (!Zcard_Const.START_APP_ID.equalsIgnoreCase("")) {
                                StartAppAd.showAd(LoginActivity.this);
                            }

                        }
                    }
                }, 2000);
            }else {
                // No ad is ready, so the nickname and network checks run immediately and login()
                // starts without a delay.
                ad_sr = 0;
                if (userNameEditText.getText().toString().equals("")) {
                    App.getInstance().showAlert(LoginActivity.this, "Username Requires", "Please enter username or nickname to meet the strangers.");
                } else {
                    if (App.getInstance().isNetworkAvailable()) {
                        userContainer.setVisibility(View.GONE);
                        stylishProgress.setVisibility(View.VISIBLE);
                        mTextsearch.setVisibility(View.VISIBLE);
                        ivLetsGO.setVisibility(View.GONE);
                        edilinerar.setVisibility(View.GONE);
                        userNameEditText.setVisibility(View.GONE);
                        mInfotxt.setVisibility(View.GONE);
                        hideKeyboard();
                        login();
                    } else {
                        App.getInstance().showAlert(LoginActivity.this, "Internet Requires!", "Internet requires to get connected..");
                    }
                }
            }
        }
    }

    void getUsercount() {
        // Requests the online user count; UsercountCallback reads it only from a non-null body
        // with status true.
        ApiClient.getClient().create(ApiInterface.class)
                .getUsercount()
                .enqueue(new UsercountCallback());
    }

    private class LoginEditTextWatcher implements TextWatcher {
        private EditText editText;

        private LoginEditTextWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Clears the field's error on any edit, so an error set on the nickname disappears
            // once the user types.
            editText.setError(null);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    // Last step of the chain: a true status opens SearchingActivity, anything else restores the
    // form.
    class UpdateCallback implements retrofit2.Callback<MainLogin> {
        @Override
        public void onResponse(Call<MainLogin> call, Response<MainLogin> response) {
            try {
                // A null body throws here and is caught below, so it ends in onFailure like a
                // false status.
                if (response.body().getStatus()) {
                    startOpponentsActivity();
                } else {
                    // onFailure ignores the throwable, so passing null is enough to reuse its form
                    // restore and alert.
                    onFailure(call, null);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                onFailure(call, null);
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onFailure(Call<MainLogin> call, Throwable t) {
            // Brings back the nickname form and hides the spinner so the user can retry.
            userContainer.setVisibility(View.VISIBLE);
            stylishProgress.setVisibility(View.GONE);
            ivLetsGO.setVisibility(View.VISIBLE);
            edilinerar.setVisibility(View.VISIBLE);
            userNameEditText.setVisibility(View.VISIBLE);
            App.getInstance().showAlert(LoginActivity.this, "Something went wrong!", "Please try again to get connected");
        }
    }

    class UsercountCallback implements retrofit2.Callback<MainLogin> {
        @Override
        public void onResponse(Call<MainLogin> call, Response<MainLogin> response) {
            // The count is read only when the body exists and its status is true.
            if (response.body() != null && response.body().getStatus()) {
                int count = Integer.parseInt(response.body().getOutput().getOnline_users());
                if (count < 100) {
                } else {
                }
            }
        }

        @Override
        public void onFailure(Call<MainLogin> call, Throwable t) {
        }
    }

    // Handles the backend login: on success it stores the returned user id and login flag and
    // starts the QuickBlox sign-up, which depends on that id.
    class LoginCallback implements retrofit2.Callback<MainLogin> {
        @SuppressLint("WrongConstant")
        @Override
        public void onResponse(Call<MainLogin> call, Response<MainLogin> response) {
            try {
                if (response.body().getStatus()) {
                    // Must be stored before createUserWithEnteredData runs, since that method
                    // builds the credentials from this id.
                    SecurePreferences.setPreferenceInt(SecurePreferences.USER_ID, response.body().getOutput().getUserId(), LoginActivity.this);
                    SecurePreferences.setPreferenceBoolean(SecurePreferences.IS_LOGIN, true, LoginActivity.this);


                    // The returned id becomes the QuickBlox login, e.g. id 7 signs up "UserName7"
                    // with password "UserPass7".
                    startSignUpNewUser(createUserWithEnteredData());
                } else {
                    userContainer.setVisibility(View.VISIBLE);
                    stylishProgress.setVisibility(View.GONE);
                    ivLetsGO.setVisibility(View.VISIBLE);
                    edilinerar.setVisibility(View.VISIBLE);
                    userNameEditText.setVisibility(View.VISIBLE);
                    App.getInstance().showAlert(LoginActivity.this,"Something went wrong!","Please try again to get connected");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a null body, ends in the same form restore and alert as
                // a network failure.
                onFailure(call, null);
            }
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onFailure(Call<MainLogin> call, Throwable t) {

            userContainer.setVisibility(View.VISIBLE);
            stylishProgress.setVisibility(View.GONE);
            ivLetsGO.setVisibility(View.VISIBLE);
            edilinerar.setVisibility(View.VISIBLE);
            userNameEditText.setVisibility(View.VISIBLE);
            App.getInstance().showAlert(LoginActivity.this,"Something went wrong!","Please try again to get connected");
        }
    }

    // Facebook interstitial created in onCreate and checked by the Let's Go click before any login
    // starts.
    private InterstitialAd interstitialAd;

    // Google interstitial, also created in onCreate whether or not ads are active.
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    // Set to 0 each time a login attempt starts.
    int ad_sr;
}
