/*
 * Shows six collapsible question-and-answer rows plus a feedback button. Each row's click handler
 * switches the matching answer between visible and gone and swaps the left icon of the question
 * text between the expanded and collapsed drawables. Several question strings, and the sixth
 * answer, are formatted with the app name string, and the feedback button opens an email app
 * through a mailto URI. findViews must run before setupViews because setupViews dereferences every
 * bound view.
 */
package um.ui.faq;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.free.android.proxy.purevpn.R;

import um.ui.base.BaseActivity;

public class FaqActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private ImageView backButton;
    /**
     * A questionText and an answerText with the same number belong to one row, and the faqItem
     * with that number is the clickable container for that row.
     */
    private TextView questionText1;
    private TextView answerText1;
    private TextView questionText2;
    private TextView answerText2;
    private TextView questionText3;
    private TextView answerText3;
    private TextView questionText4;
    private TextView answerText4;
    private TextView questionText5;
    private TextView answerText5;
    private ImageView feedbackButton;
    private TextView questionText6;
    private TextView answerText6;
    private RelativeLayout faqItem1;
    private RelativeLayout faqItem2;
    private RelativeLayout faqItem3;
    private RelativeLayout faqItem4;
    private RelativeLayout faqItem5;
    private RelativeLayout faqItem6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        findViews();
        loadData();
        setupViews();
    }

    /**
     * Looks up every view from the activity layout, so each answer starts with whatever visibility
     * and text the layout gives it.
     */
    private void findViews() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        backButton = findViewById(R.id.back);
        feedbackButton = findViewById(R.id.feedback);
        faqItem1 = findViewById(R.id.rl1);
        faqItem2 = findViewById(R.id.rl2);
        faqItem3 = findViewById(R.id.rl3);
        faqItem4 = findViewById(R.id.rl4);
        faqItem5 = findViewById(R.id.rl5);
        faqItem6 = findViewById(R.id.rl6);
        answerText1 = findViewById(R.id.answer1);
        answerText2 = findViewById(R.id.answer2);
        answerText3 = findViewById(R.id.answer3);
        answerText4 = findViewById(R.id.answer4);
        answerText5 = findViewById(R.id.answer5);
        answerText6 = findViewById(R.id.answer6);

        questionText1 = findViewById(R.id.question1);
        questionText2 = findViewById(R.id.question2);
        questionText3 = findViewById(R.id.question3);
        questionText4 = findViewById(R.id.question4);
        questionText5 = findViewById(R.id.question5);
        questionText6 = findViewById(R.id.question6);
    }

    private void setupViews() {
        setupToolbar(toolbar);
        toolbarTitle.setText(getString(R.string.label_faq));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(v -> {
            onBackClick(v);
        });
        // Question 2 and answers 1 to 5 are not touched here, so their text comes from the layout,
        // while the others take the app name as their format argument.
        questionText1.setText(getString(R.string.faq_question1, getString(R.string.app)));
        questionText3.setText(getString(R.string.faq_question3, getString(R.string.app)));
        questionText4.setText(getString(R.string.faq_question4, getString(R.string.app)));
        questionText5.setText(getString(R.string.faq_question5, getString(R.string.app)));
        questionText6.setText(getString(R.string.faq_question6, getString(R.string.app)));
        answerText6.setText(getString(R.string.faq_answer6, getString(R.string.app)));
        feedbackButton.setOnClickListener(v -> {
            onFeedbackClick(v);
        });
        // The whole row is clickable, not only the question text, and each row is wired to the
        // handler with the same number.
        faqItem1.setOnClickListener(v -> {
            onQuestion1Click(v);
        });
        faqItem2.setOnClickListener(v -> {
            onQuestion2Click(v);
        });
        faqItem3.setOnClickListener(v -> {
            onQuestion3Click(v);
        });
        faqItem4.setOnClickListener(v -> {
            onQuestion4Click(v);
        });
        faqItem5.setOnClickListener(v -> {
            onQuestion5Click(v);
        });
        faqItem6.setOnClickListener(v -> {
            onQuestion6Click(v);
        });
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onFeedbackClick(View v) {
        // ACTION_SENDTO with a mailto URI limits the choice to email apps, and the subject comes
        // from a string resource.
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
        mailIntent.setData(Uri.parse("mailto:feedback@mail.example"));
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_label));

        try {
            startActivity(mailIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.msg_no_mail_app, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * All six handlers share this toggle rule. A VISIBLE answer becomes GONE and gets the
     * collapsed icon, and any other state, GONE or INVISIBLE, becomes VISIBLE with the expanded
     * icon. For example, an answer that starts GONE is shown on the first tap and hidden on the
     * second.
     */
    private void onQuestion1Click(View v) {
        Drawable d;
        if (answerText1.getVisibility() == View.VISIBLE) {
            answerText1.setVisibility(View.GONE);
            d = getResources().getDrawable(R.drawable.faq_question);
        } else {
            answerText1.setVisibility(View.VISIBLE);
            d = getResources().getDrawable(R.drawable.faq_question_show);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // to its minimum size first.
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        // Only the left slot is set, and passing null for the others clears any top, right or
        // bottom drawable on the question text.
        questionText1.setCompoundDrawables(d, null, null, null);
    }

    /**
     * Same toggle as row 1, applied to answer and question 2. The six handlers are copies, so a
     * change to the icons or the rule must be made in each one.
     */
    private void onQuestion2Click(View v) {
        Drawable d;
        if (answerText2.getVisibility() == View.VISIBLE) {
            answerText2.setVisibility(View.GONE);
            d = getResources().getDrawable(R.drawable.faq_question);
        } else {
            answerText2.setVisibility(View.VISIBLE);
            d = getResources().getDrawable(R.drawable.faq_question_show);
        }
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        questionText2.setCompoundDrawables(d, null, null, null);
    }

    private void onQuestion3Click(View v) {
        Drawable d;
        if (answerText3.getVisibility() == View.VISIBLE) {
            answerText3.setVisibility(View.GONE);
            d = getResources().getDrawable(R.drawable.faq_question);
        } else {
            answerText3.setVisibility(View.VISIBLE);
            d = getResources().getDrawable(R.drawable.faq_question_show);
        }
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        questionText3.setCompoundDrawables(d, null, null, null);
    }

    private void onQuestion4Click(View v) {
        Drawable d;
        if (answerText4.getVisibility() == View.VISIBLE) {
            answerText4.setVisibility(View.GONE);
            d = getResources().getDrawable(R.drawable.faq_question);
        } else {
            answerText4.setVisibility(View.VISIBLE);
            d = getResources().getDrawable(R.drawable.faq_question_show);
        }
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        questionText4.setCompoundDrawables(d, null, null, null);
    }

    private void onQuestion5Click(View v) {
        Drawable d;
        if (answerText5.getVisibility() == View.VISIBLE) {
            answerText5.setVisibility(View.GONE);
            d = getResources().getDrawable(R.drawable.faq_question);
        } else {
            answerText5.setVisibility(View.VISIBLE);
            d = getResources().getDrawable(R.drawable.faq_question_show);
        }
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        questionText5.setCompoundDrawables(d, null, null, null);
    }

    /**
     * Row 6 toggle. Its answer text was set in setupViews, but the visibility handling is the same
     * as in every other row.
     */
    private void onQuestion6Click(View v) {
        Drawable d;
        if (answerText6.getVisibility() == View.VISIBLE) {
            answerText6.setVisibility(View.GONE);
            d = getResources().getDrawable(R.drawable.faq_question);
        } else {
            answerText6.setVisibility(View.VISIBLE);
            d = getResources().getDrawable(R.drawable.faq_question_show);
        }
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        questionText6.setCompoundDrawables(d, null, null, null);
    }

    private void loadData() {
    }
}
