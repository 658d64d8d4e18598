package um.params;

import com.free.android.proxy.purevpn.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import um.util.AppContext;

/**
 * The API's paths under the base URL that the api_base_url setting names, and its calls.
 */
public class ApiUrls {
    public static final String USER_STATUS = "user_status?action=";
    public static final String FEEDBACK = "feedback";
    public static final String SERVER_LIST = "servers";
    private static final int TIMEOUT_MILLIS = 10 * 1000;

    /**
     * Posts the feedback text. Returns the reply's body, or null when no reply came.
     */
    public static String sendFeedback(String text) {
        try {
            return readBody(connect(FEEDBACK, text));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Opens the path under the base URL: a POST of the body, or a GET when the body is null.
     */
    public static HttpURLConnection connect(String path, String body) throws IOException {
        URL url = new URL(AppContext.getContext().getString(R.string.api_base_url) + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }

    /**
     * The reply's body, an error reply's too.
     */
    public static String readBody(HttpURLConnection connection) throws IOException {
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
