/*
 * Checks the feedback screen: problem checkboxes in a RecyclerView enable submit, the adapter
 * joins the checked problems in the order they were checked, and submitting shows a toast for
 * success, an API error or no answer. box finds a row's checkbox by adapter position or by view
 * holder.
 */
package um.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.free.android.proxy.purevpn.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.ui.feedback.adapter.FeedbackAdapter;
import um.ApiServerRule;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * A per-test rule, so api.stop() in one test leaves the other tests a running server.
     */
    @Rule
    public ApiServerRule api = new ApiServerRule();

    @Test
    public void checkedProblemsInCheckOrderAreSent() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertFalse(activity.findViewById(R.id.confirm).isEnabled());

        // Checking any one box enables submit.
        box(list, 1).performClick();
        assertTrue(activity.findViewById(R.id.confirm).isEnabled());
        box(list, 0).performClick();
        box(list, 3).performClick();
        // Checking position 3 twice unchecks it, so it drops out; the result lists position 1,
        // "Slow speed", then position 0, "Cannot connect", each line ended by a newline.
        box(list, 3).performClick();
        assertEquals("Slow speed\nCannot connect\n", ((FeedbackAdapter) list.getAdapter()).getSelectedProblems());

        activity.findViewById(R.id.confirm).performClick();
        // The answer comes later, so the test awaits the success toast instead of asserting at
        // once.
        ApiServerRule.await(() -> activity.getString(R.string.msg_feedback_submit_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void nothingCheckedDisablesSubmitAndTheApiAnswersAnError() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        box(list, 2).performClick();
        box(list, 2).performClick();
        // Unchecking the only checked box disables submit again.
        assertFalse(activity.findViewById(R.id.confirm).isEnabled());

        // performClick calls the click listener even on a disabled view, so an empty selection is
        // still sent and the API answers with an error.
        activity.findViewById(R.id.confirm).performClick();
        ApiServerRule.await(() -> activity.getString(R.string.feedback_error_msg).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noAnswerShowsTheFailureAndContactUsDraftsAMail() throws Exception {
        // With the server stopped the request gets no answer, which leads to the submit-fail
        // toast.
        api.stop();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        box(activity.findViewById(R.id.recycler_view), 0).performClick();
        activity.findViewById(R.id.confirm).performClick();
        ApiServerRule.await(() -> activity.getString(R.string.msg_feedback_submit_fail).equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.feedback_contact_us).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // Contact us drafts the mail through a mailto URI.
        assertEquals("mailto", mail.getData().getScheme());

        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.feedback_contact_us).performClick();
        assertEquals(activity.getString(R.string.msg_no_mail_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecycledRowShowsTheStateOfItsNewPosition() {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        FeedbackAdapter adapter = (FeedbackAdapter) list.getAdapter();
        // The holder for position 0 is kept so it can be rebound by hand below.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
        box(list, 0).performClick();

        // The list binds a scrolled-off row's view to another position.
        adapter.onBindViewHolder(holder, 4);
        // Position 4 is unchecked, so the rebound checkbox must clear rather than keep position
        // 0's tick.
        assertFalse(box(holder).isChecked());
        adapter.onBindViewHolder(holder, 0);
        // Rebinding changes no selection: position 0, "Cannot connect", stays the only checked
        // problem and submit stays enabled.
        assertTrue(box(holder).isChecked());
        assertEquals("Cannot connect\n", adapter.getSelectedProblems());
        assertTrue(activity.findViewById(R.id.confirm).isEnabled());
    }

    private static CheckBox box(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // on-screen positions can be used.
        return box(list.findViewHolderForAdapterPosition(position));
    }

    private static CheckBox box(RecyclerView.ViewHolder holder) {
        return holder.itemView.findViewById(R.id.checkbox_state);
    }
}
