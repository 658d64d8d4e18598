package um.model;

/**
 * The code that every API reply carries; 0 is success.
 */
public class BaseResponseModel {
    private int c;

    public int getC() {
        return c;
    }
}
