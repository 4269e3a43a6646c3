package tortelor.indiangirl.chat.zcard;

/**
 * Ad unit ids. The first commit gives none, so these are placeholders.
 */
public class Constant {

    public static String Fb_INTRESTITIAL() {
        return "YOUR_PLACEMENT_ID";
    }

    public static String Admob_INTRESTITIAL() {
        return "YOUR_AD_UNIT_ID";
    }
}
