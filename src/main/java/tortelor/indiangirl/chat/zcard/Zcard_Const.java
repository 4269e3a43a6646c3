package tortelor.indiangirl.chat.zcard;

public class Zcard_Const {

    public static boolean is_Ads_Active = true;

    /** Empty: the first commit gives no StartApp id, so no StartApp ad is shown. */
    public static String START_APP_ID = "";
}
