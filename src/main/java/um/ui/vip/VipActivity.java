/*
 * Presents three subscription plans with fixed prices and lets the user pick one, tracking the
 * choice in a string key. onCreate binds all views, runs an empty init step, fills the plan texts,
 * preselects the three-month plan and attaches the click handlers. Each plan has two click
 * targets, its card layout and its radio image. Every handler repaints all three cards and radios,
 * so exactly one is highlighted, and then records the new key in selectedPlan. The purchase button
 * is bound but gets no listener here.
 */
package um.ui.vip;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import um.ui.base.BaseActivity;

/**
 * Open vip service
 */
public class VipActivity extends BaseActivity {

    private ImageView closeButton;
    private RelativeLayout oneMonthLayout;
    private RelativeLayout threeMonthsLayout;
    private RelativeLayout oneYearLayout;
    private TextView oneMonthPlanText;
    private TextView oneMonthPerMonth;
    private TextView threeMonthsPlanText;
    private TextView threeMonthsPerMonth;
    private TextView threeMonthsTotalOld;
    private TextView threeMonthsTotal;
    private TextView oneYearPlanText;
    private TextView oneYearPerMonth;
    private TextView oneYearTotalOld;
    private TextView oneYearTotal;
    private ImageView oneMonthRadio;
    private ImageView threeMonthsRadio;
    private ImageView oneYearRadio;
    private TextView purchaseButton;

    /**
     * Holds "1_month", "3_months" or "12_months". setupViews sets it to "3_months" before any
     * listener can fire, so the equals checks in the handlers never see null.
     */
    private String selectedPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vip);

        bindViews();
        initData();
        setupViews();
    }

    private void bindViews() {
        closeButton = findViewById(R.id.close);
        oneMonthLayout = findViewById(R.id.one_month);
        oneMonthPlanText = findViewById(R.id.one_month_plan);
        oneMonthPerMonth = findViewById(R.id.one_mont_per_month);
        threeMonthsLayout = findViewById(R.id.three_months);
        threeMonthsPlanText = findViewById(R.id.three_months_plan);
        threeMonthsPerMonth = findViewById(R.id.three_months_per_month);
        threeMonthsTotalOld = findViewById(R.id.three_months_in_total_old);
        threeMonthsTotal = findViewById(R.id.three_months_in_total);
        oneYearLayout = findViewById(R.id.one_year);
        oneYearPlanText = findViewById(R.id.one_year_plan);
        oneYearPerMonth = findViewById(R.id.one_year_per_month);
        oneYearTotalOld = findViewById(R.id.one_year_in_total_old);
        oneYearTotal = findViewById(R.id.one_year_in_total);
        oneMonthRadio = findViewById(R.id.one_month_radio);
        threeMonthsRadio = findViewById(R.id.three_months_radio);
        oneYearRadio = findViewById(R.id.one_year_radio);
        purchaseButton = findViewById(R.id.purchase);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void setupViews() {
        // Close
        closeButton.setOnClickListener(view -> onCloseClick(view));

        // Plans
        oneMonthPlanText.setText(getString(R.string.plan, 1, 3));
        // Prices are literal strings, so changing one means editing the matching per-month and
        // total lines together.
        oneMonthPerMonth.setText(getString(R.string.per_month, "$ 11.99"));
        threeMonthsPlanText.setText(getString(R.string.plan, 3, 3));
        threeMonthsPerMonth.setText(getString(R.string.per_month, "$ 6.66"));
        // The struck-out total is three one-month prices, 3 × 11.99 = 35.97, and the 6.66 per
        // month above is 19.99 / 3 ≈ 6.663 rounded.
        threeMonthsTotalOld.setText(getString(R.string.in_total, "$35.97"));
        // setFlags replaces the paint's whole flag set with the strike-through flag, which draws a
        // line through the old total.
        threeMonthsTotalOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        threeMonthsTotal.setText(getString(R.string.in_total, "$19.99"));
        oneYearPlanText.setText(getString(R.string.plan, 12, 3));
        oneYearPerMonth.setText(getString(R.string.per_month, "$ 4.17"));
        // Likewise 12 × 11.99 = 143.88 is struck out, and 49.99 / 12 ≈ 4.166 rounds to the 4.17
        // per month shown.
        oneYearTotalOld.setText(getString(R.string.in_total, "$143.88"));
        oneYearTotalOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oneYearTotal.setText(getString(R.string.in_total, "$49.99"));

        // Select "3months" as default
        oneMonthLayout.setBackgroundResource(R.drawable.bg_plan);
        threeMonthsLayout.setBackgroundResource(R.drawable.bg_plan_selected);
        oneYearLayout.setBackgroundResource(R.drawable.bg_plan);
        oneMonthRadio.setImageResource(R.color.transparent);
        threeMonthsRadio.setImageResource(R.drawable.ic_radio_fg);
        oneYearRadio.setImageResource(R.color.transparent);
        selectedPlan = "3_months";

        // The card and radio listeners of the same plan run identical code, so a change to one
        // handler must be copied to its twin.
        oneMonthLayout.setOnClickListener(view -> onOneMonthClick(view));
        threeMonthsLayout.setOnClickListener(view -> onThreeMonthsClick(view));
        oneYearLayout.setOnClickListener(view -> onOneYearClick(view));
        oneMonthRadio.setOnClickListener(view -> onOneMonthRadioClick(view));
        threeMonthsRadio.setOnClickListener(view -> onThreeMonthsRadioClick(view));
        oneYearRadio.setOnClickListener(view -> onOneYearRadioClick(view));
    }

    private void onOneMonthClick(View view) {
        // Clicking the plan that is already selected returns early and leaves the views unchanged.
        if (selectedPlan.equals("1_month")) {
            return;
        }
        // All three backgrounds and radios are set, not just the new one, so the previous
        // selection is cleared whichever it was. The transparent color resource blanks out an
        // unselected radio.
        oneMonthLayout.setBackgroundResource(R.drawable.bg_plan_selected);
        threeMonthsLayout.setBackgroundResource(R.drawable.bg_plan);
        oneYearLayout.setBackgroundResource(R.drawable.bg_plan);
        oneMonthRadio.setImageResource(R.drawable.ic_radio_fg);
        threeMonthsRadio.setImageResource(R.color.transparent);
        oneYearRadio.setImageResource(R.color.transparent);
        selectedPlan = "1_month";
    }

    private void onThreeMonthsClick(View view) {
        if (selectedPlan.equals("3_months")) {
            return;
        }
        oneMonthLayout.setBackgroundResource(R.drawable.bg_plan);
        threeMonthsLayout.setBackgroundResource(R.drawable.bg_plan_selected);
        oneYearLayout.setBackgroundResource(R.drawable.bg_plan);
        oneMonthRadio.setImageResource(R.color.transparent);
        threeMonthsRadio.setImageResource(R.drawable.ic_radio_fg);
        oneYearRadio.setImageResource(R.color.transparent);
        selectedPlan = "3_months";
    }

    private void onOneYearClick(View view) {
        // The yearly key is "12_months", the same month count that is passed to the plan string
        // for this card.
        if (selectedPlan.equals("12_months")) {
            return;
        }
        oneMonthLayout.setBackgroundResource(R.drawable.bg_plan);
        threeMonthsLayout.setBackgroundResource(R.drawable.bg_plan);
        oneYearLayout.setBackgroundResource(R.drawable.bg_plan_selected);
        oneMonthRadio.setImageResource(R.color.transparent);
        threeMonthsRadio.setImageResource(R.color.transparent);
        oneYearRadio.setImageResource(R.drawable.ic_radio_fg);
        selectedPlan = "12_months";
    }

    /**
     * Same effect as onOneMonthClick, reached by tapping the radio image instead of the card.
     */
    private void onOneMonthRadioClick(View view) {
        if (selectedPlan.equals("1_month")) {
            return;
        }
        oneMonthLayout.setBackgroundResource(R.drawable.bg_plan_selected);
        threeMonthsLayout.setBackgroundResource(R.drawable.bg_plan);
        oneYearLayout.setBackgroundResource(R.drawable.bg_plan);
        oneMonthRadio.setImageResource(R.drawable.ic_radio_fg);
        threeMonthsRadio.setImageResource(R.color.transparent);
        oneYearRadio.setImageResource(R.color.transparent);
        selectedPlan = "1_month";
    }

    /**
     * Mirrors onThreeMonthsClick for the radio image.
     */
    private void onThreeMonthsRadioClick(View view) {
        if (selectedPlan.equals("3_months")) {
            return;
        }
        oneMonthLayout.setBackgroundResource(R.drawable.bg_plan);
        threeMonthsLayout.setBackgroundResource(R.drawable.bg_plan_selected);
        oneYearLayout.setBackgroundResource(R.drawable.bg_plan);
        oneMonthRadio.setImageResource(R.color.transparent);
        threeMonthsRadio.setImageResource(R.drawable.ic_radio_fg);
        oneYearRadio.setImageResource(R.color.transparent);
        selectedPlan = "3_months";
    }

    /**
     * Mirrors onOneYearClick for the radio image.
     */
    private void onOneYearRadioClick(View view) {
        if (selectedPlan.equals("12_months")) {
            return;
        }
        oneMonthLayout.setBackgroundResource(R.drawable.bg_plan);
        threeMonthsLayout.setBackgroundResource(R.drawable.bg_plan);
        oneYearLayout.setBackgroundResource(R.drawable.bg_plan_selected);
        oneMonthRadio.setImageResource(R.color.transparent);
        threeMonthsRadio.setImageResource(R.color.transparent);
        oneYearRadio.setImageResource(R.drawable.ic_radio_fg);
        selectedPlan = "12_months";
    }

    /**
     * Only calls super; nothing is released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Empty, so its call between bindViews and setupViews has no effect.
     */
    private void initData() {

    }

}
