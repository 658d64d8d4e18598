/*
 * Checks the FAQ screen: tapping a row shows or hides its answer and swaps the question's icon,
 * the app name appears in question and answer texts, and the feedback button drafts a mail or
 * toasts when no mail app can take it.
 */
package um.ui.faq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaqActivityTest {
    /**
     * ROWS, QUESTIONS and ANSWERS are parallel: the same index names one row, its question and its
     * answer.
     */
    private static final int[] ROWS = {R.id.rl1, R.id.rl2, R.id.rl3, R.id.rl4, R.id.rl5, R.id.rl6};
    private static final int[] QUESTIONS = {R.id.question1, R.id.question2, R.id.question3, R.id.question4, R.id.question5, R.id.question6};
    private static final int[] ANSWERS = {R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4, R.id.answer5, R.id.answer6};

    @Test
    public void rowsToggleTheirAnswersAndIcons() {
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        for (int i = 0; i < ROWS.length; i++) {
            TextView question = activity.findViewById(QUESTIONS[i]);
            View answer = activity.findViewById(ANSWERS[i]);

            activity.findViewById(ROWS[i]).performClick();
            assertEquals(View.VISIBLE, answer.getVisibility());
            // Index 0 of getCompoundDrawables is the left drawable, which holds the expand icon.
            assertEquals(R.drawable.faq_question_show, shadowOf(question.getCompoundDrawables()[0]).getCreatedFromResId());

            // A second tap on the same row collapses it and restores faq_question, so every row
            // ends closed before the next is tried.
            activity.findViewById(ROWS[i]).performClick();
            assertEquals(View.GONE, answer.getVisibility());
            assertEquals(R.drawable.faq_question, shadowOf(question.getCompoundDrawables()[0]).getCreatedFromResId());
        }
    }

    @Test
    public void appNameFillsQuestionsAndLastAnswer() {
        FaqActivity activity = Robolectric.buildActivity(FaqActivity.class).setup().get();
        String app = activity.getString(R.string.app);
        // question2 is left out, so only these five questions and the sixth answer must contain
        // the app name.
        for (int id : new int[]{R.id.question1, R.id.question3, R.id.question4, R.id.question5, R.id.question6, R.id.answer6}) {
            assertTrue(((TextView) activity.findViewById(id)).getText().toString().contains(app));
        }
        assertEquals("FAQ", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        activity.findViewById(R.id.feedback).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // From here on an intent that no activity resolves throws, so the second tap takes the
        // no-mail toast path.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.feedback).performClick();
        assertEquals(activity.getString(R.string.msg_no_mail_app), ShadowToast.getTextOfLatestToast());
    }
}
