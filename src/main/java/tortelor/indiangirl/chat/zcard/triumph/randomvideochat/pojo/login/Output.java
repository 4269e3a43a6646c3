/*
 * Gson model for one user record, with the ids, the name and two user counts; Gson fills the
 * private fields by their @SerializedName keys, and the accessors only read and write them.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.pojo.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Output {

    /**
     * Both counts arrive as strings, so callers must parse them before doing arithmetic; a missing
     * key leaves null.
     */
    @SerializedName("total")
    @Expose
    private String total;
    @SerializedName("online_users")
    @Expose
    private String online_users;
    /**
     * Boxed Integer, so a missing user_id stays null, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("device_id")
    @Expose
    private String deviceId;
    /**
     * Kept as a String here, while ApiInterface.update sends the same key as an int, so callers
     * convert between the two.
     */
    @SerializedName("user_quick_block_id")
    @Expose
    private String user_quick_block_id;
    @SerializedName("user_name")
    @Expose
    private String user_name;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getOnline_users() {
        return online_users;
    }

    public void setOnline_users(String online_users) {
        this.online_users = online_users;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_quick_block_id() {
        return user_quick_block_id;
    }

    public void setUser_quick_block_id(String user_quick_block_id) {
        this.user_quick_block_id = user_quick_block_id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }


}
