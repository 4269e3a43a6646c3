package tortelor.indiangirl.chat.zcard;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.quickblox.chat.QBChatService;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import backend.Backend;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.utils.SharedPrefsHelper;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils.QBEntityCallbackImpl;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils.WebRtcSessionManager;

/**
 * The stand-in backend, a fresh process's services for each test, and a wait that runs the main
 * looper and the services that were started, as a device does.
 */
class TestSupport {

    static HttpServer backend;

    static Context setUp(String device) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        if (backend == null) {
            backend = Backend.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
        }
        for (Class<?> singleton : new Class<?>[]{WebRtcSessionManager.class, QBRTCClient.class, QBChatService.class}) {
            ReflectionHelpers.setStaticField(singleton, "instance", null);
        }
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, device);
        return app;
    }

    @SuppressWarnings("unchecked")
    static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            }
        }
    }

    /** The class name (or else the action) of the latest activity started that is not yet taken, or null. */
    static String nextStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /** A chat user that is signed up, logged in and saved, as after a login. */
    static QBUser chatUser(String login) {
        QBUser user = new QBUser();
        user.setLogin(login);
        user.setPassword("secret");
        user.setFullName(login);
        QBUsers.signUp(user, new QBEntityCallbackImpl<QBUser>());
        QBChatService.getInstance().login(user, new QBEntityCallbackImpl<Void>());
        SharedPrefsHelper.getInstance().saveQbUser(user);
        return user;
    }
}
