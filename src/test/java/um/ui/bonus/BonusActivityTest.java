/*
 * Walks BonusActivity's list against the local API server that ApiServerRule starts once for the
 * class. It checks three bonus rows plus a footer without a button. It taps each bonus so its
 * page, mail or store intent starts, then waits until the matching AppPreferences flag turns off
 * after the claim. Finally it checks that an already-claimed bonus and a failed mail launch send
 * no request, using the time left in UserInfoManager as the witness.
 */
package um.ui.bonus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import um.ApiServerRule;
import um.data.AppPreferences;
import um.user.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
public class BonusActivityTest {
    /**
     * A class rule, so one server process serves every test in the class and is stopped after the
     * last one.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule();

    // Tall enough for all four rows to be laid out.
    @Test
    @Config(qualifiers = "h1000dp")
    public void showsThreeRowsAndTheFooterAndClaimsEachBonusOnce() throws Exception {
        BonusActivity activity = Robolectric.buildActivity(BonusActivity.class).setup().get();
        AppPreferences settings = AppPreferences.getInstance();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Four items: three bonus rows and the footer row, which has no call_to_action view.
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Share us on Facebook", text(row(list, 0), R.id.title));
        assertEquals("Get 2 hours of free time, once", text(row(list, 1), R.id.content));
        assertEquals("Rate", text(row(list, 2), R.id.call_to_action));
        assertEquals("More bonuses are on their way", text(row(list, 3), R.id.content));
        assertNull(row(list, 3).findViewById(R.id.call_to_action));

        row(list, 0).findViewById(R.id.call_to_action).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/example-page/", page.getDataString());
        // await idles the main looper until the flag changes, which happens only once the claim's
        // background reply has been handled.
        ApiServerRule.await(() -> !settings.isFacebookShareEnabled());

        row(list, 1).findViewById(R.id.call_to_action).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        ApiServerRule.await(() -> !settings.isFeedbackBonusEnabled());

        row(list, 2).findViewById(R.id.call_to_action).performClick();
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        ApiServerRule.await(() -> !settings.isRateEnabled());
        // 3600 + 3 * 7200 = 25200 seconds, the time left the test expects once all three claims
        // have been answered.
        assertEquals(3600 + 3 * 7200, UserInfoManager.getInstance().getRemainSeconds());

        // A reply would overwrite the time left, so it stays put only if no request goes out.
        UserInfoManager.getInstance().setRemainSeconds(1);
        row(list, 0).findViewById(R.id.call_to_action).performClick();
        // With no mail app the feedback row says so and claims nothing.
        settings.setFeedbackBonusEnabled(true);
        shadowOf(activity.getApplication()).checkActivities(true);
        row(list, 1).findViewById(R.id.call_to_action).performClick();
        assertEquals(activity.getString(R.string.msg_no_mail_app), ShadowToast.getTextOfLatestToast());
        // Sleeping and then idling gives any stray request time to return and run its callback, so
        // an unchanged value of 1 shows that none was sent.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, UserInfoManager.getInstance().getRemainSeconds());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which is
        // why the test asks for a 1000 dp tall screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
