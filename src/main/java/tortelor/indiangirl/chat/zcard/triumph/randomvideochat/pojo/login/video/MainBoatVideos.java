/*
 * Gson fills both fields by reflection: a missing status leaves 0 and a missing data array leaves
 * the list null, so callers must check both.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.pojo.login.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of get_flucky_video.php: status 1 and the bot videos.
 */
public class MainBoatVideos {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("data")
    @Expose
    private List<Datum> data;

    public int getStatus() {
        return status;
    }

    public List<Datum> getData() {
        return data;
    }
}
