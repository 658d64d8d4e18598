/*
 * Drives each dialog-style activity under Robolectric and checks what a tap leaves behind: the
 * started intent, toasts, the result code, whether the activity is finishing, captured log lines
 * and stored preferences. Every exit a dialog offers is checked on its own freshly built activity.
 * Star ratings go through tapStar, which idles the main looper around a synthetic press and
 * release. logged and the assert helpers read Robolectric's captured logs and its record of the
 * next started activity.
 */
package um.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import um.ApiServerRule;
import um.data.AppPreferences;
import um.ui.signin.SignInActivity;
import um.user.UserTypeManager;
import um.util.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Declared as a class rule, so one server instance serves every test in this class, unlike the
     * per-test rule used by the list and feedback tests.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule();

    @Test
    public void feedbackDialogNeedsTextThenDraftsAMailWithIt() {
        FeedbackDialogActivity activity = Robolectric.buildActivity(FeedbackDialogActivity.class).setup().get();
        // Tapping OK while the content box is empty must only toast the tip and keep the dialog
        // open.
        activity.findViewById(R.id.feedback_ok_tv).performClick();
        assertEquals(activity.getString(R.string.feedback_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.feedback_content_et)).setText("  too slow  ");
        // The text was padded with spaces on both sides, and the EXTRA_TEXT check below expects
        // "too slow", so the text is trimmed before it goes into the mail.
        activity.findViewById(R.id.feedback_ok_tv).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("too slow", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());

        // With no mail app a toast says so and the dialog stays open with the text.
        FeedbackDialogActivity noMail = Robolectric.buildActivity(FeedbackDialogActivity.class).setup().get();
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for an intent no
        // activity resolves, which is how a device without a mail app is simulated here.
        shadowOf(noMail.getApplication()).checkActivities(true);
        ((EditText) noMail.findViewById(R.id.feedback_content_et)).setText("too slow");
        noMail.findViewById(R.id.feedback_ok_tv).performClick();
        assertEquals(noMail.getString(R.string.msg_no_mail_app), ShadowToast.getTextOfLatestToast());
        assertFalse(noMail.isFinishing());

        FeedbackDialogActivity cancelled = Robolectric.buildActivity(FeedbackDialogActivity.class).setup().get();
        cancelled.findViewById(R.id.feedback_cancel_tv).performClick();
        assertTrue(cancelled.isFinishing());
        // Cancel finishes without starting anything, so the next started activity is null.
        assertNull(shadowOf(cancelled).getNextStartedActivity());
    }

    @Test
    public void rate2HighStarsOpenTheStoreAndClaimTheRating() throws Exception {
        RateDialog2Activity activity = Robolectric.buildActivity(RateDialog2Activity.class).setup().get();
        // The title is the rate_title format filled with the app name string.
        assertEquals(activity.getString(R.string.rate_title, activity.getString(R.string.app)),
                ((TextView) activity.findViewById(R.id.rate2_title)).getText().toString());
        // Star indexes count from zero, so 3 is the fourth star; in this dialog it rates high,
        // while index 2 in the next test rates low.
        tapStar(activity.findViewById(R.id.rate2_container), 3);

        // logged looks for the exact message under the EventTracker tag; 1 marks the high rating
        // and 0 the low one.
        assertTrue(logged("EventTracker", "rate_us=1"));
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());
        // isRateEnabled is awaited rather than asserted at once, so the stored flag may change
        // after the tap returns.
        ApiServerRule.await(() -> !AppPreferences.getInstance().isRateEnabled());
    }

    @Test
    public void rate2LowStarsOpenTheFeedbackDialog() {
        RateDialog2Activity activity = Robolectric.buildActivity(RateDialog2Activity.class).setup().get();
        tapStar(activity.findViewById(R.id.rate2_container), 2);

        assertTrue(logged("EventTracker", "rate_us=0"));
        assertEquals(FeedbackDialogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rate3TopStarsShowTheRewardOnReturn() throws Exception {
        // The controller is kept so the activity can later be paused and resumed, as when the user
        // comes back from the store.
        ActivityController<RateDialog3Activity> controller = Robolectric.buildActivity(RateDialog3Activity.class).setup();
        RateDialog3Activity activity = controller.get();
        // Index 4 is the fifth star; here it opens the store, while the fourth star, tapped below,
        // does not.
        tapStar(activity.findViewById(R.id.rate3_container), 4);
        assertEquals("market://details?id=" + activity.getPackageName(), shadowOf(activity).getNextStartedActivity().getDataString());
        ApiServerRule.await(() -> !AppPreferences.getInstance().isRateEnabled());
        // Unlike the two-step dialog, this one stays open after opening the store, and the reward
        // waits for its return.
        assertFalse(activity.isFinishing());

        // Pausing then resuming stands for coming back from the store; only then is RewardActivity
        // started and the dialog finished.
        controller.pause().resume();
        Intent reward = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardActivity.class.getName(), reward.getComponent().getClassName());
        // The reward text travels in the "reward" extra.
        assertEquals("2 hours", reward.getStringExtra("reward"));
        assertTrue(activity.isFinishing());

        RateDialog3Activity low = Robolectric.buildActivity(RateDialog3Activity.class).setup().get();
        tapStar(low.findViewById(R.id.rate3_container), 3);
        assertTrue(logged("EventTracker", "rate_us=0"));
        // A low rating here starts no activity at all, not the feedback dialog, yet still
        // finishes.
        assertNull(shadowOf(low).getNextStartedActivity());
        assertTrue(low.isFinishing());

        // A lower star chosen after a higher one leaves the stars above it empty.
        ViewGroup stars = (ViewGroup) ((ViewGroup) low.findViewById(R.id.rate3_container)).getChildAt(0);
        tapStar(low.findViewById(R.id.rate3_container), 1);
        // The stars are the children of the container's first child, the same layout tapStar
        // walks; after tapping index 1, stars 0 and 1 must be star_full and stars 2 to 4
        // star_null, even though the earlier tap at index 3 had filled them.
        for (int i = 0; i < 5; i++) {
            assertEquals(i <= 1 ? R.drawable.star_full : R.drawable.star_null,
                    shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void rewardShowsTheRewardAndCloses() {
        Intent intent = new Intent().putExtra("reward", "2 hours");
        RewardActivity activity = Robolectric.buildActivity(RewardActivity.class, intent).setup().get();
        // The content is reward_content formatted with the reward passed in.
        assertEquals(activity.getString(R.string.reward_content, "2 hours"),
                ((TextView) activity.findViewById(R.id.reward_content)).getText().toString());
        activity.findViewById(R.id.sign_in_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void remindersLeadToSignIn() {
        RemindDialogActivity remind = Robolectric.buildActivity(RemindDialogActivity.class).setup().get();
        remind.findViewById(R.id.remind_ok).performClick();
        assertTrue(logged("EventTracker", "signin=1"));
        assertSignInOpened(remind);

        // Going back from the reminder counts as declining, logged as signin=0.
        Robolectric.buildActivity(RemindDialogActivity.class).setup().get().onBackPressed();
        assertTrue(logged("EventTracker", "signin=0"));

        KindlyRemindDialogActivity kindly = Robolectric.buildActivity(KindlyRemindDialogActivity.class).setup().get();
        kindly.findViewById(R.id.confirm).performClick();
        assertSignInOpened(kindly);
    }

    @Test
    public void timeOutDialogHasThreeExits() {
        TimeOutDialogActivity closed = Robolectric.buildActivity(TimeOutDialogActivity.class).setup().get();
        closed.findViewById(R.id.time_out_close).performClick();
        assertTrue(closed.isFinishing());
        // Close leaves RESULT_CANCELED and starts nothing; the get-time exit below differs only by
        // returning RESULT_OK.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
        assertNull(shadowOf(closed).getNextStartedActivity());

        TimeOutDialogActivity signIn = Robolectric.buildActivity(TimeOutDialogActivity.class).setup().get();
        signIn.findViewById(R.id.time_out_sign_in).performClick();
        assertSignInOpened(signIn);

        TimeOutDialogActivity getTime = Robolectric.buildActivity(TimeOutDialogActivity.class).setup().get();
        getTime.findViewById(R.id.time_out_get_time).performClick();
        assertTrue(getTime.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(getTime).getResultCode());
    }

    @Test
    public void signInSuccessShowsTheDaysAndAsksForAnAdUnlessDisabled() {
        // remain_days is passed as a string and shown through the sign_in_content format.
        Intent intent = new Intent().putExtra("remain_days", "3");
        SignInSuccessDialogActivity activity = Robolectric.buildActivity(SignInSuccessDialogActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.sign_in_content, "3"),
                ((TextView) activity.findViewById(R.id.sign_in_content)).getText().toString());
        // One InterstitialAd log line stands for the ad request made when the dialog opens.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
        activity.findViewById(R.id.sign_in_ok).performClick();
        assertTrue(activity.isFinishing());

        // commit writes synchronously, so the flag is in place before the next activity is
        // created.
        AppPrefs.preferences().edit().putBoolean("disable_ad", true).commit();
        Robolectric.buildActivity(SignInSuccessDialogActivity.class, intent).setup();
        // The count stays at one: the second dialog, with ads disabled, logs no ad request.
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void okClosesTheMessageDialogs() {
        // Each message dialog is built fresh and must finish on its own OK button; the class name
        // labels a failing assertion.
        assertOkCloses(SignInFailDialogActivity.class, R.id.sign_in_ok);
        assertOkCloses(SignIn7DaysDialogActivity.class, R.id.sign_in_ok);
        assertOkCloses(ConnectFailDialogActivity.class, R.id.time_out_ok);
        assertOkCloses(NetworkErrorActivity.class, R.id.ok);
    }

    @Test
    public void disconnectDialogReportsTheChoiceAndAsksForAnAd() {
        DisconnectDialogActivity cancelled = Robolectric.buildActivity(DisconnectDialogActivity.class).setup().get();
        // One AdView log line stands for the ad requested on opening.
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        cancelled.findViewById(R.id.cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());

        DisconnectDialogActivity confirmed = Robolectric.buildActivity(DisconnectDialogActivity.class).setup().get();
        confirmed.findViewById(R.id.disconnect).performClick();
        assertTrue(confirmed.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirmed).getResultCode());
    }

    @Test
    public void loadingPlaysFramesAndClosesOnTheAdsAnswer() {
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).create().start().resume().get();
        ImageView frames = activity.findViewById(R.id.frame_iv);
        // The frame animation must already be running once the activity is resumed.
        assertTrue(((AnimationDrawable) frames.getDrawable()).isRunning());
        // Loading leaves the orientation unspecified, unlike the portrait VIP dialog below.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());

        // idle runs every task already queued on the main looper, including the ads answer, which
        // closes the loading screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loadingWithAdsDisabledClosesAfterTwentySeconds() {
        AppPrefs.preferences().edit().putBoolean("disable_ad", true).commit();
        LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Nineteen seconds is not enough and one more second closes it, pinning the timeout at
        // twenty seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        // No AdLoader line shows that no ad was requested while ads were disabled.
        assertTrue(ShadowLog.getLogsForTag("AdLoader").isEmpty());
    }

    @Test
    public void vipDialogStoresTheVipType() {
        VipDialogActivity activity = Robolectric.buildActivity(VipDialogActivity.class).setup().get();
        // Opening the VIP dialog alone stores user type 10, both in preferences and in
        // UserTypeManager.
        assertEquals(10, AppPrefs.preferences().getInt("user_type", 0));
        assertEquals(10, UserTypeManager.getInstance().getUserType());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        activity.findViewById(R.id.enjoy_now).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Presses and releases a star once the stars' entrance has played, as a finger does.
     */
    private static void tapStar(ViewGroup container, int index) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View star = ((ViewGroup) container.getChildAt(0)).getChildAt(index);
        // obtain takes down time, event time, action, x, y and meta state; a down followed by an
        // up at the origin is the press and release the star reacts to.
        star.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        star.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The extra second lets whatever the release posted, such as starting an activity or
        // finishing, run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static boolean logged(String tag, String message) {
        // Matches the whole message exactly, not a substring, among every line logged under the
        // tag during the test.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    private static void assertSignInOpened(Activity activity) {
        // Passes only if SignInActivity was started next and the dialog closed behind it.
        assertEquals(SignInActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    private static void assertOkCloses(Class<? extends Activity> dialog, int okId) {
        Activity activity = Robolectric.buildActivity(dialog).setup().get();
        activity.findViewById(okId).performClick();
        assertTrue(dialog.getSimpleName(), activity.isFinishing());
    }
}
