/*
 * Both conversions use the system display metrics rather than an activity's. dpToPx rounds to the
 * nearest pixel, e.g. 10 dp at density 2.0 gives 20, while spToPx keeps the fractional float.
 */
package um.util;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Unit conversions from the system resources' display metrics.
 */
public class ScreenUtils {

    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static float spToPx(int sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}
