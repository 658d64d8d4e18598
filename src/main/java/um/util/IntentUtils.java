package um.util;

import android.content.Intent;
import android.net.Uri;

/**
 * Opens pages from the app context, each in a new task.
 */
public class IntentUtils {

    public static void openUrl(String url) {
        startView(url);
    }

    /**
     * Opens the store's page of the given package.
     */
    public static void openMarket(String packageName) {
        startView("market://details?id=" + packageName);
    }

    private static void startView(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }
}
