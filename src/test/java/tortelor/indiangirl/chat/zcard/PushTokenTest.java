/*
 * Checks that the token service registers this device's Firebase token with the backend. When the
 * backend is down, the failed send must be rescheduled on the main looper and succeed once the
 * server is back on the same port.
 */
package tortelor.indiangirl.chat.zcard;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.firebase.MyFirebaseInstanceIDService;

@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    @Test
    public void aNewTokenIsRegisteredWithTheBackendForThisDevice() throws Exception {
        TestSupport.setUp("push-device");
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
        TestSupport.await(() -> FirebaseInstanceId.getInstance().getToken().equals(Backend.tokens.get("push-device")));
    }

    @Test
    public void aRegistrationThatFailsIsSentAgainLater() throws Exception {
        TestSupport.setUp("unreachable-device");
        // The port is kept so the server can be started again where the app's base URL points.
        int port = TestSupport.backend.getAddress().getPort();
        // stop(0) closes the server at once, so the first send fails.
        TestSupport.backend.stop(0);
        try {
            Robolectric.buildService(MyFirebaseInstanceIDService.class).create().startCommand(0, 1);
            // The failure is handled once a later send is waiting on the main looper
            TestSupport.await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > SystemClock.uptimeMillis());
        } finally {
            // In finally so that a timeout still restarts the server, which later tests share
            // through TestSupport.backend.
            TestSupport.backend = Backend.start(port);
        }
        // A minute of looper time reaches the delayed retry.
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        TestSupport.await(() -> FirebaseInstanceId.getInstance().getToken().equals(Backend.tokens.get("unreachable-device")));
    }
}
