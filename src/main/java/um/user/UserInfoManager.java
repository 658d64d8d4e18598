package um.user;

/**
 * The user's time left, as the last status reply from the API gave it.
 */
public class UserInfoManager {
    private static final UserInfoManager instance = new UserInfoManager();
    private long remainSeconds;

    public static UserInfoManager getInstance() {
        return instance;
    }

    public long getRemainSeconds() {
        return remainSeconds;
    }

    public void setRemainSeconds(long remainSeconds) {
        this.remainSeconds = remainSeconds;
    }
}
