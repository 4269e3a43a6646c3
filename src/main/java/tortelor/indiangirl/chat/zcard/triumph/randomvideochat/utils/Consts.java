package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.utils;

import android.Manifest;

public class Consts {

    /** What a video call needs. */
    public static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
}
