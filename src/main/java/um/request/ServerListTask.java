/*
 * Runs one GET of the server list off the main thread and hands the result back on it.
 * doInBackground records the response code and body and parses the body as a list of ConfigModel.
 * On HTTP 200 with a parsed list, it caches the raw JSON through AppPreferences before returning
 * the list. onPostExecute then calls exactly one of the callback's two methods, and it picks
 * onError whenever the background step returned null.
 */
package um.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import um.data.AppPreferences;
import um.model.ConfigModel;
import um.params.ApiUrls;
import um.util.GsonHelper;

/**
 * Fetches the server list from the API and stores its JSON with AppPreferences before the
 * callback hears of it. When no answer comes, the error's response code is 0.
 */
public class ServerListTask extends AsyncTask<Void, Void, List<ConfigModel>> {
    private final ServerListCallback callback;
    private int responseCode;
    private String error;

    public interface ServerListCallback {
        void onServersLoaded(List<ConfigModel> models);

        void onError(int responseCode, String error);
    }

    public ServerListTask(ServerListCallback callback) {
        this.callback = callback;
    }

    @Override
    protected List<ConfigModel> doInBackground(Void... params) {
        try {
            HttpURLConnection connection = ApiUrls.connect(ApiUrls.SERVER_LIST, null);
            responseCode = connection.getResponseCode();
            String body = ApiUrls.readBody(connection);
            List<ConfigModel> models = (List<ConfigModel>) GsonHelper.getInstance().fromJson(body, new TypeToken<ArrayList<ConfigModel>>() {
            }.getType());
            // A non-200 reply whose body still parses, or a 200 whose body does not, both fall
            // through to the error path with the body as the message.
            if (responseCode == HttpURLConnection.HTTP_OK && models != null) {
                AppPreferences.getInstance().setServerConfigs(body);
                return models;
            }
            error = body;
        } catch (IOException e) {
            // 0 lies outside the HTTP code range, so callers can tell a network failure from a
            // server reply.
            responseCode = 0;
            error = e.toString();
        }
        return null;
    }

    @Override
    protected void onPostExecute(List<ConfigModel> models) {
        if (models == null) {
            callback.onError(responseCode, error);
        } else {
            callback.onServersLoaded(models);
        }
    }

    public void showErrorDialog(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
