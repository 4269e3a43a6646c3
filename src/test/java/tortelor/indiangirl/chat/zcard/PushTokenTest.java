package tortelor.indiangirl.chat.zcard;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
