/*
 * Drives AboutActivity and AboutUsActivity under Robolectric by clicking their views and reading
 * each intent they start from the shadow activity's queue, in click order. The first test covers
 * the Facebook page, the feedback mail, the store-link share chooser, settings, the toast shown
 * when no mail app exists, and the back button. The second checks the version label and the store
 * page for the app's own package.
 */
package um.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import um.ui.settings.SettingsActivity;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void aboutOpensPagesMailShareAndSettings() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("About", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        activity.findViewById(R.id.about_like_tv).performClick();
        // getNextStartedActivity takes the oldest started intent off the queue, so each click must
        // be read before the next one or the assertions pair with the wrong intent.
        Intent like = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, like.getAction());
        assertEquals("https://www.facebook.com/example-page/", like.getDataString());

        activity.findViewById(R.id.about_feedback_tv).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.findViewById(R.id.about_share_tv).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // BaseActivity.share wraps the send intent in a chooser, so the shared text sits in the
        // chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + activity.getPackageName()));

        activity.findViewById(R.id.about_settings_tv).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // With no mail app the tap says so instead of crashing the screen.
        shadowOf(activity.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw for an intent that no activity resolves,
        // which is how the missing mail app is simulated here.
        activity.findViewById(R.id.about_feedback_tv).performClick();
        assertEquals(activity.getString(R.string.msg_no_mail_app), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutUsShowsVersionAndOpensOwnStorePage() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("V 1.0.0", ((TextView) activity.findViewById(R.id.version_name)).getText().toString());

        activity.findViewById(R.id.about_update).performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The store page is opened for the package under test itself, through the market scheme
        // rather than the web address that share sends.
        assertEquals("market://details?id=com.free.android.proxy.purevpn", market.getDataString());
    }
}
