/*
 * Checks the server list: it fetches server configs from the API behind a loading dialog, pings
 * each server, caches the pings in PingCache with their time, sorts rows by ping and returns the
 * tapped or fastest server as the activity result. setLastPingTime chooses the path: 0 makes the
 * cache stale so fresh pings run, while the current time reuses the stored ones.
 */
package um.ui.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import um.ApiServerRule;
import um.data.AppPreferences;
import um.data.PingCache;
import um.model.VpnServiceModel;
import um.ui.widget.SignalView;

@RunWith(RobolectricTestRunner.class)
public class LineActivityTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void fetchesStoresPingsAndReturnsTheTappedServer() throws Exception {
        PingCache.getInstance().setLastPingTime(0);
        LineActivity activity = Robolectric.buildActivity(LineActivity.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog stays up while the fetch runs.
        assertTrue(loading.isShowing());

        // Stored configs show that the API reply has arrived.
        ApiServerRule.await(() -> AppPreferences.getInstance().getServerConfigs() != null);
        // The reply's callback starts the pings, which run as real processes while the list waits
        // two seconds on the main looper.
        Thread.sleep(500);
        // Half a second in, idle runs the posted callback on the main looper so the pings can
        // start.
        shadowOf(Looper.getMainLooper()).idle();
        // The ping processes get real time to finish, then two seconds of looper time release the
        // list's wait.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(loading.isShowing());

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The API's reply holds three servers, and each gets a cached ping.
        assertEquals(3, list.getAdapter().getItemCount());
        Map<String, Integer> pings = PingCache.getInstance().getPings();
        assertEquals(3, pings.size());
        for (int ping : pings.values()) {
            // Each stored value must lie from 1 to 998.
            assertTrue("ping " + ping, ping >= 1 && ping < 999);
        }
        // A SignalView is placed as the first child of the fl frame.
        assertTrue(((FrameLayout) activity.findViewById(R.id.fl)).getChildAt(0) instanceof SignalView);

        // The row's name is read before the tap so the returned server can be matched to it.
        String second = ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name)).getText().toString();
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The server comes back as a serializable VpnServiceModel under the "data" extra.
        assertEquals(second, ((VpnServiceModel) shadowOf(activity).getResultIntent().getSerializableExtra("data")).getName());
    }

    @Test
    public void pingsWithinAMinuteAreReusedAndSortTheFastestFirst() throws Exception {
        // Three servers are stored directly; C gets no cached ping.
        AppPreferences.getInstance().setServerConfigs("[{\"name\":\"A\",\"ip\":\"127.0.0.2\",\"country\":\"us\"},"
                + "{\"name\":\"B\",\"ip\":\"127.0.0.3\",\"country\":\"de\"},{\"name\":\"C\",\"ip\":\"127.0.0.4\",\"country\":\"zz\"}]");
        Map<String, Integer> pings = new HashMap<>();
        pings.put("A", 300);
        pings.put("B", 40);
        PingCache.getInstance().setPings(pings);
        // A timestamp of now keeps these pings within the minute, so they are reused and no new
        // pings run.
        PingCache.getInstance().setLastPingTime(System.currentTimeMillis());

        LineActivity activity = Robolectric.buildActivity(LineActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // B at 40 sorts before A at 300, and C, with no ping, goes last.
        assertEquals("B", name(list, 0));
        assertEquals("A", name(list, 1));
        assertEquals("C", name(list, 2));
        // B's country "de" picks flag_de.
        assertEquals(R.drawable.flag_de, shadowOf(((ImageView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.logo)).getDrawable()).getCreatedFromResId());

        // The fastest-server button returns the top row, B.
        activity.findViewById(R.id.line_fastest_server).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("B", ((VpnServiceModel) shadowOf(activity).getResultIntent().getSerializableExtra("data")).getName());
    }

    @Test
    public void refreshAndSwipeFetchAgain() throws Exception {
        PingCache.getInstance().setLastPingTime(System.currentTimeMillis());
        LineActivity activity = Robolectric.buildActivity(LineActivity.class).setup().get();
        // With fresh pings no loading dialog appears on open.
        assertNull(ShadowDialog.getLatestDialog());

        activity.findViewById(R.id.refresh).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ApiServerRule.await(() -> AppPreferences.getInstance().getServerConfigs() != null);

        // Clearing the configs lets the next await tell a new fetch from the previous one.
        AppPreferences.getInstance().setServerConfigs(null);
        // SwipeRefreshLayout keeps its listener in the private mListener field; reading it by
        // reflection lets the test call onRefresh as a swipe would, without a gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_refresh_layout))).onRefresh();
        ApiServerRule.await(() -> AppPreferences.getInstance().getServerConfigs() != null);
    }

    @Test
    public void apiDownClosesTheLoadingAndShowsAnError() throws Exception {
        api.stop();
        PingCache.getInstance().setLastPingTime(0);
        Robolectric.buildActivity(LineActivity.class).setup();

        // ProgressDialog is itself an AlertDialog, so waiting until the latest one is another kind
        // waits for the error dialog.
        ApiServerRule.await(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertNotNull(shadowOf(error).getMessage());
        // The first shown dialog, the loading one, must be dismissed behind the error.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.name)).getText().toString();
    }
}
