/*
 * Checks that the auto-connect and notification checkboxes store their state in AppPreferences,
 * that each switch shows exactly one of its normal and checked views, and that a newly built
 * activity restores the stored state. assertPair does the visibility check, and the about-us row
 * opens AboutUsActivity.
 */
package um.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import com.free.android.proxy.purevpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import um.data.AppPreferences;
import um.ui.about.AboutUsActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void switchesAreSavedAndShownAgainOnReopen() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Both switches start off.
        assertPair(activity, R.id.auto_connect_fg_normal, R.id.auto_connect_fg_check, false);
        assertPair(activity, R.id.notification_fg_normal, R.id.notificatioin_fg_check, false);

        ((CheckBox) activity.findViewById(R.id.settings_auto_connect_checkbox)).performClick();
        assertTrue(AppPreferences.getInstance().isAutoConnectEnabled());
        assertPair(activity, R.id.auto_connect_fg_normal, R.id.auto_connect_fg_check, true);
        // Toggling one switch leaves the other's views untouched.
        assertPair(activity, R.id.notification_fg_normal, R.id.notificatioin_fg_check, false);

        // A second activity instance shows the stored value, not any state held by the first.
        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((CheckBox) reopened.findViewById(R.id.settings_auto_connect_checkbox)).isChecked());
        assertPair(reopened, R.id.auto_connect_fg_normal, R.id.auto_connect_fg_check, true);

        ((CheckBox) reopened.findViewById(R.id.settings_notification_checkbox)).performClick();
        assertTrue(AppPreferences.getInstance().isNotificationEnabled());
        assertPair(reopened, R.id.notification_fg_normal, R.id.notificatioin_fg_check, true);
        ((CheckBox) reopened.findViewById(R.id.settings_auto_connect_checkbox)).performClick();
        // The click just above turns auto-connect off again, stored as false.
        assertEquals(false, AppPreferences.getInstance().isAutoConnectEnabled());
        assertPair(reopened, R.id.auto_connect_fg_normal, R.id.auto_connect_fg_check, false);

        reopened.findViewById(R.id.settings_about_us_rl).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
    }

    private static void assertPair(SettingsActivity activity, int normalId, int checkedId, boolean checked) {
        // Checked shows the checked view and hides the normal one with GONE; unchecked is the
        // reverse.
        assertEquals(checked ? View.GONE : View.VISIBLE, activity.findViewById(normalId).getVisibility());
        assertEquals(checked ? View.VISIBLE : View.GONE, activity.findViewById(checkedId).getVisibility());
    }
}
