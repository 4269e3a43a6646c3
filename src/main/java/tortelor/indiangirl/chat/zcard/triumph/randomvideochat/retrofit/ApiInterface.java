/*
 * Declares the server endpoints as a Retrofit interface: Retrofit builds the implementation from
 * the annotations. Each method returns a Call that sends nothing until it is executed or enqueued,
 * and each path is resolved against the base URL of the client that creates the interface.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.retrofit;

import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.pojo.login.MainLogin;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.pojo.login.notification.MainNotification;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.pojo.login.video.MainBoatVideos;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {
    @FormUrlEncoded
    @POST("login")
    Call<MainLogin> login(
            @Field("deviceId") String device_id,
            @Field("user_name") String user_name,
            @Field("user_gender") int user_gender);

    @FormUrlEncoded
    @POST("get_profile")
    Call<MainLogin> getUsername(
            @Field("user_quick_block_id") String user_quick_block_id);

    @GET("users_count.php")
    Call<MainLogin> getUsercount();

    @FormUrlEncoded
    @POST("update")
    Call<MainLogin> update(
            @Field("deviceId") String id,
            @Field("user_quick_block_id") int user_id,
            @Field("user_name") String user_name);

    @FormUrlEncoded
    @POST("search")
    Call<MainLogin> search(
            @Field("deviceId") String id);

    @FormUrlEncoded
    @POST("logout")
    Call<MainLogin> logout(
            @Field("deviceId") String id);

    /**
     * Uses the key device_id rather than the deviceId used by the other calls, and returns
     * MainNotification instead of MainLogin.
     */
    @FormUrlEncoded
    @POST("flucky_video_chat_noti/RegisterDevice.php")
    Call<MainNotification> sendToken(@Field("device_id") String device_id,
                                     @Field("token") String token);

    @GET("get_flucky_video.php")
    Call<MainBoatVideos> getBotVideo();
}
