/*
 * Lists bonus offers in a RecyclerView and turns a tap into an action plus a server claim.
 * initData builds the rows and loads AppPreferences. setListeners then builds BonusAdapter on that
 * list and routes its clicks to onBonusItemClick. Each action calls claimBonus with its code.
 * claimBonus first checks a matching preference flag. It then runs UserStatusTask and stores the
 * flag the server sends back, so the server decides whether that bonus stays available.
 */
package um.ui.bonus;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.free.android.proxy.purevpn.R;

import java.util.ArrayList;
import java.util.List;

import um.data.AppPreferences;
import um.request.UserStatusTask;
import um.util.IntentUtils;
import um.model.BonusModel;
import um.model.UserStatusModel;
import um.ui.base.BaseActivity;

public class BonusActivity extends BaseActivity {
    /**
     * Shared with the adapter as the same list object, so row order here is the position order the
     * click handler receives.
     */
    private List<BonusModel> bonusItems;
    private Toolbar toolbar;
    private ImageView backView;
    private TextView titleView;
    private RecyclerView recyclerView;
    /**
     * Set in initData, so it must run before any click can reach claimBonus.
     */
    private AppPreferences settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus);
        initViews();
        initData();
        setListeners();
    }

    private void initViews() {
        toolbar = findViewById(R.id.toolbar);
        backView = findViewById(R.id.back);
        titleView = findViewById(R.id.toolbar_title);
        recyclerView = findViewById(R.id.recycler_view);
    }

    /**
     * Holds the three bonus rows in the order onBonusItemClick's positions name them, then the
     * footer. The adapter always renders the last item as the footer.
     */
    private void initData() {
        settings = AppPreferences.getInstance();
        bonusItems = new ArrayList<>();
        bonusItems.add(new BonusModel(getString(R.string.bonus_facebook_title), getString(R.string.bonus_content), getString(R.string.bonus_facebook_action)));
        bonusItems.add(new BonusModel(getString(R.string.bonus_feedback_title), getString(R.string.bonus_content), getString(R.string.bonus_feedback_action)));
        bonusItems.add(new BonusModel(getString(R.string.bonus_rate_title), getString(R.string.bonus_content), getString(R.string.bonus_rate_action)));

        // The footer only fills its content text, so its null title and action are never read.
        bonusItems.add(new BonusModel(null, getString(R.string.bonus_footer), null));
    }

    private void setListeners() {
        setupToolbar(toolbar);
        titleView.setText(getString(R.string.label_bonus));
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(this::onBackClick);
        // Built after initData, because it takes bonusItems and would otherwise get null.
        final BonusAdapter adapter = new BonusAdapter(this, bonusItems);
        // Set before setAdapter, so rows are bound with a listener already in place; the adapter
        // attaches clicks only when one exists at bind time.
        adapter.setListener(this::onBonusItemClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Positions map to actions: 0 opens the page and claims action 6, 1 sends feedback and claims
     * 7 (nothing without a mail app), 2 opens the store and claims 5. Any other position does
     * nothing.
     */
    private void onBonusItemClick(int position) {
        switch (position) {
            case 0:
                shareOnFacebook();
                break;
            case 1:
                sendFeedback();
                break;
            case 2:
                rateApp();
                break;
        }
    }

    private void shareOnFacebook() {
        IntentUtils.openUrl("https://www.facebook.com/example-page/");
        // The claim follows the URL request directly, with no check of what the user did on the
        // page.
        claimBonus(6);
    }

    private void sendFeedback() {
        final Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:feedback@mail.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_label));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.msg_no_mail_app, Toast.LENGTH_SHORT).show();
            // Returning here skips claimBonus, so no feedback bonus is requested without a mail
            // app.
            return;
        }

        claimBonus(7);
    }

    private void rateApp() {
        IntentUtils.openMarket(getPackageName());

        claimBonus(5);
    }

    private void claimBonus(final int action) {
        // Each action code is gated by its own flag. A disabled flag returns before any request,
        // and an unknown code passes all three checks and still sends a request.
        if (action == 6 && !settings.isFacebookShareEnabled()) return;
        if (action == 7 && !settings.isFeedbackBonusEnabled()) return;
        if (action == 5 && !settings.isRateEnabled()) return;

        // The callback writes back only the flag for the same action code, so a reply for 6 cannot
        // change the feedback or rate flags. An error leaves every flag as it was.
        new UserStatusTask(action, new UserStatusTask.UserStatusCallback() {
            @Override
            public void onUserStatus(UserStatusModel model) {
                if (action == 6) {
                    settings.setFacebookShareEnabled(model.isEnable_facebook_share());
                } else if (action == 7) {
                    settings.setFeedbackBonusEnabled(model.isEnable_feedback_bonus());
                } else if (action == 5) {
                    settings.setRateEnabled(model.isEnable_rate());
                }
            }

            @Override
            public void onError(String error) {

            }
        }).execute();
    }
}
