package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.pojo.login.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the backend's answer to RegisterDevice.php.
 */
public class MainNotification {

    @SerializedName("status")
    @Expose
    private Boolean status;
}
