package yes.meditation.tracker.android.utils;

import android.content.Context;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Synchronous form posts for callers that already run off the main thread (AsyncTask,
 * services).
 */
public class PostHelper {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts postDataParams as application/x-www-form-urlencoded (a null value is sent as "") to
     * requestURL, passed through backendUrl, and returns the response body text. Any status other
     * than 200, or any exception, gives "".
     */
    public String performPostCall(String requestURL, Map<String, String> postDataParams, Context context) {
        try {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : postDataParams.entrySet()) {
                form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            Request request = new Request.Builder()
                    .url(BackendKt.backendUrl(requestURL))
                    .post(form.build())
                    .build();
            try (Response response = client.newCall(request).execute()) {
                if (response.code() != 200 || response.body() == null) {
                    return "";
                }
                return response.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
