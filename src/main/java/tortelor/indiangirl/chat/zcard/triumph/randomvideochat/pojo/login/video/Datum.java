/*
 * Gson model of one video entry; videoUrl comes from the video_url field and stays null when that
 * field is missing.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.pojo.login.video;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bot video of MainBoatVideos.
 */
public class Datum {

    @SerializedName("video_url")
    @Expose
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }
}
