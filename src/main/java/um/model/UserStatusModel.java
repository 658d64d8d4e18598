package um.model;

/**
 * The user's status as the API sends it: seconds left and which bonus actions still pay.
 */
public class UserStatusModel extends BaseResponseModel {
    private long r_secs;
    private boolean enable_rate;
    private boolean enable_facebook_share;
    private boolean enable_feedback_bonus;

    public long getR_secs() {
        return r_secs;
    }

    public boolean isEnable_rate() {
        return enable_rate;
    }

    public boolean isEnable_facebook_share() {
        return enable_facebook_share;
    }

    public boolean isEnable_feedback_bonus() {
        return enable_feedback_bonus;
    }
}
