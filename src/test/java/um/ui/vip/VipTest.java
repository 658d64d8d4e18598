/*
 * Robolectric tests for the paid-plan screens. They cover the plan picker, where exactly one of
 * three plans is marked whether it is chosen by its card or its radio, and the plan-detail
 * screen's expiry date. They also cover the success dialog it opens, and the retry screen's two
 * modes. State passes through saved preferences, intent extras, result codes, started intents and
 * toasts.
 */
package um.ui.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;

import um.util.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class VipTest {
    /**
     * Parallel arrays: index i pairs each plan's card with its radio, and assertMarked walks both
     * by the same index.
     */
    private static final int[] CARDS = {R.id.one_month, R.id.three_months, R.id.one_year};
    private static final int[] RADIOS = {R.id.one_month_radio, R.id.three_months_radio, R.id.one_year_radio};

    @Test
    public void exactlyOnePlanIsMarked() {
        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        // The screen starts with index 1 marked, before any click.
        assertMarked(activity, 1);
        assertEquals("$19.99 in total", text(activity, R.id.three_months_in_total));
        assertEquals("$35.97 in total", text(activity, R.id.three_months_in_total_old));
        assertEquals("$ 4.17 / month", text(activity, R.id.one_year_per_month));
        // The yearly plan line must equal the plan string formatted with 12 and 3.
        assertEquals(activity.getString(R.string.plan, 12, 3), text(activity, R.id.one_year_plan));

        // The sequence returns to index 2 after leaving it, so the mark must move both ways
        // between cards.
        for (int i : new int[]{0, 2, 1, 2}) {
            activity.findViewById(CARDS[i]).performClick();
            assertMarked(activity, i);
        }
        // Clicking index 2's radio twice checks that a repeat click keeps that plan marked rather
        // than toggling it off.
        for (int i : new int[]{0, 1, 2, 2}) {
            activity.findViewById(RADIOS[i]).performClick();
            assertMarked(activity, i);
        }
    }

    @Test
    public void vipDetailShowsTheExpiryAndTheSuccessDialog() {
        // commit writes synchronously, so the value is in place before the activity reads it;
        // 1,000,000 stored is expected to show as the date for 1,000,000,000 ms, that is, seconds
        // times 1000.
        AppPrefs.preferences().edit().putLong("expired_day", 1_000_000L).commit();
        VipDetailActivity activity = Robolectric.buildActivity(VipDetailActivity.class).setup().get();
        assertEquals("Super VIP plan", text(activity, R.id.title));
        assertEquals(new SimpleDateFormat("MMM dd, yyyy").format(1_000_000_000L), text(activity, R.id.day));
        // Without the success extra, the detail screen starts no other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        VipDetailActivity paid = Robolectric.buildActivity(VipDetailActivity.class, new Intent().putExtra("success", true)).setup().get();
        assertEquals(SuperVipDialogActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());

        SuperVipDialogActivity dialog = Robolectric.buildActivity(SuperVipDialogActivity.class).setup().get();
        dialog.findViewById(R.id.enjoy_it_now).performClick();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void retryTipsRetryOrMail() {
        // With the retry extra set, the button reads "Retry", and pressing it returns RESULT_OK
        // and finishes.
        RetryTipsActivity retry = Robolectric.buildActivity(RetryTipsActivity.class, new Intent().putExtra("retry", true)).setup().get();
        assertEquals("Retry", text(retry, R.id.retry));
        retry.findViewById(R.id.retry).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(retry).getResultCode());
        assertTrue(retry.isFinishing());

        RetryTipsActivity later = Robolectric.buildActivity(RetryTipsActivity.class).setup().get();
        assertEquals("Retry later", text(later, R.id.retry));
        // Both the contact and content views start a mail intent.
        later.findViewById(R.id.contact).performClick();
        assertEquals("mailto:support@mail.example", shadowOf(later).getNextStartedActivity().getDataString());
        later.findViewById(R.id.content).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(later).getNextStartedActivity().getAction());
        // From here, Robolectric only resolves intents that some activity handles; with none for
        // mail, the next contact click shows a toast instead.
        shadowOf(later.getApplication()).checkActivities(true);
        later.findViewById(R.id.contact).performClick();
        assertEquals(later.getString(R.string.msg_no_mail_app), ShadowToast.getTextOfLatestToast());
        // Without the retry extra, the same button cancels rather than returning OK.
        later.findViewById(R.id.retry).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(later).getResultCode());
        assertTrue(later.isFinishing());
    }

    /**
     * For each index, the selected plan must show the selected background and filled radio, and
     * every other plan the plain background and a transparent radio.
     */
    private static void assertMarked(VipActivity activity, int selected) {
        for (int i = 0; i < CARDS.length; i++) {
            assertEquals(i == selected ? R.drawable.bg_plan_selected : R.drawable.bg_plan,
                    shadowOf(activity.findViewById(CARDS[i]).getBackground()).getCreatedFromResId());
            int radio = shadowOf(((ImageView) activity.findViewById(RADIOS[i])).getDrawable()).getCreatedFromResId();
            assertEquals(i == selected ? R.drawable.ic_radio_fg : R.color.transparent, radio);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
