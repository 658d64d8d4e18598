/*
 * Checks DueActivity's countdown: it first shows the remaining seconds already held by
 * UserInfoManager, then the value the API answers, which is also stored back into UserInfoManager.
 */
package um.ui.due;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import um.ApiServerRule;
import um.user.UserInfoManager;

@RunWith(RobolectricTestRunner.class)
public class DueActivityTest {
    @ClassRule
    public static ApiServerRule api = new ApiServerRule();

    @Test
    public void showsTheHeldTimeThenTheApis() throws Exception {
        UserInfoManager.getInstance().setRemainSeconds(65);
        DueActivity activity = Robolectric.buildActivity(DueActivity.class).setup().get();
        TextView timeLeft = activity.findViewById(R.id.due_time_left_tv);
        // 65 seconds is shown as 00:01:05, with hours, minutes and seconds each padded to two
        // digits.
        assertEquals("00:01:05", timeLeft.getText().toString());

        // The API's 3600 seconds replaces the held value and is shown as 01:00:00.
        ApiServerRule.await(() -> timeLeft.getText().toString().equals("01:00:00"));
        assertEquals(3600, UserInfoManager.getInstance().getRemainSeconds());
    }
}
