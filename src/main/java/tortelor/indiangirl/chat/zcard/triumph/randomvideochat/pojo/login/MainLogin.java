package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.pojo.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the backend's answer to login, update, search, logout and the user count.
 */
public class MainLogin {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("output")
    @Expose
    private Output output;

    public Boolean getStatus() {
        return status;
    }

    public Output getOutput() {
        return output;
    }
}
