/*
 * Holds the checkbox and label of one inflated feedback row, so the adapter rebinds them without
 * repeated view lookups.
 */
package app.ui.feedback.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

class FeedbackItemHolder extends RecyclerView.ViewHolder {

    CheckBox checkBox;
    TextView label;

    FeedbackItemHolder(View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(R.id.checkbox_state);
        label = itemView.findViewById(R.id.text);
    }
}
