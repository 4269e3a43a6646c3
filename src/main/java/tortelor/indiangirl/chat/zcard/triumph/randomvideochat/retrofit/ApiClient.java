/*
 * One Retrofit instance per base URL string resource is made on first request under the class lock
 * and then reused for the process. build gives both the same Gson converter and a callback
 * executor that posts to the main looper.
 */
package tortelor.indiangirl.chat.zcard.triumph.randomvideochat.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import tortelor.indiangirl.chat.zcard.R;
import tortelor.indiangirl.chat.zcard.triumph.randomvideochat.core.CoreApp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients of the backend, each built once, as every request asks for one. Their base URLs
 * are settings in res/values; answers arrive on the main thread.
 */
public class ApiClient {

    private static Retrofit client;
    private static Retrofit clientG;

    public static synchronized Retrofit getClient() {
        // synchronized makes the null check and assignment one step, so concurrent first callers
        // still share one client.
        if (client == null) {
            client = build(R.string.api_base_url);
        }
        return client;
    }

    public static synchronized Retrofit getClientG() {
        if (clientG == null) {
            clientG = build(R.string.api_base_url_g);
        }
        return clientG;
    }

    private static Retrofit build(int baseUrl) {
        final Handler main = new Handler(Looper.getMainLooper());
        // Retrofit rejects a base URL that is empty, malformed or lacks a trailing slash, so a bad
        // setting throws here on first use.
        return new Retrofit.Builder()
                .baseUrl(CoreApp.getInstance().getString(baseUrl))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        main.post(command);
                    }
                })
                .build();
    }
}
