/*
 * Shows a full-screen VideoView and starts one video picked at random from the list held by App.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import java.util.List;
import java.util.Random;

import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.App;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.pojo.login.video.Datum;

/**
 * Plays one of the bot videos when no partner is found.
 */
public class BoatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        List<Datum> videos = App.getInstance().mainBoatVideoses;
        // A null or empty list loads nothing and leaves the view blank; nextInt(size) gives an
        // index from 0 to size-1, so three videos give 0, 1 or 2.
        if (videos != null && !videos.isEmpty()) {
            videoView.setVideoURI(Uri.parse(videos.get(new Random().nextInt(videos.size())).getVideoUrl()));
            videoView.start();
        }
    }
}
