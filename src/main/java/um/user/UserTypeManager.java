package um.user;

/**
 * The user's type while the app runs; 10 is a VIP.
 */
public class UserTypeManager {
    private static final UserTypeManager instance = new UserTypeManager();
    private int userType;

    public static UserTypeManager getInstance() {
        return instance;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
