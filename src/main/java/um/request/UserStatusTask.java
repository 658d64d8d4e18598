/*
 * Sends one GET to the status path with the action number appended, e.g. action 5 requests
 * user_status?action=5. It parses the reply as UserStatusModel and keeps it only when its code c
 * is 0. On the main thread, a kept reply first overwrites UserInfoManager's seconds left, so the
 * callback already sees the new value. Any other outcome goes to onError with the body or the
 * exception text.
 */
package um.request;

import android.os.AsyncTask;

import java.io.IOException;

import um.model.UserStatusModel;
import um.params.ApiUrls;
import um.user.UserInfoManager;
import um.util.GsonHelper;

/**
 * Asks the API for the user's status with an action: 0 only asks, 5 claims rating, 6 the
 * Facebook share and 7 the feedback bonus. A good reply updates UserInfoManager's time left.
 */
public class UserStatusTask extends AsyncTask<Void, Void, UserStatusModel> {
    private final int action;
    private final UserStatusCallback callback;
    private String error;

    public interface UserStatusCallback {
        void onUserStatus(UserStatusModel userStatus);

        void onError(String error);
    }

    public UserStatusTask(int action, UserStatusCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    protected UserStatusModel doInBackground(Void... params) {
        try {
            String body = ApiUrls.readBody(ApiUrls.connect(ApiUrls.USER_STATUS + action, null));
            UserStatusModel status = GsonHelper.getInstance().fromJson(body, UserStatusModel.class);
            if (status != null && status.getC() == 0) {
                return status;
            }
            // Reached for a body that did not parse (null status) or for a nonzero code; the raw
            // body becomes the message.
            error = body;
        } catch (IOException e) {
            error = e.toString();
        }
        return null;
    }

    @Override
    protected void onPostExecute(UserStatusModel status) {
        if (status == null) {
            callback.onError(error);
            return;
        }
        UserInfoManager.getInstance().setRemainSeconds(status.getR_secs());
        callback.onUserStatus(status);
    }
}
