/*
 * Shows each string of the feedback_problem array as a checkbox row and tracks which rows the user
 * ticked. checkedStates holds one flag per position and is reapplied on every bind, so recycled
 * views show the right state. selectedProblems keeps the ticked labels in the order they were
 * ticked, and getSelectedProblems joins them. After every toggle the listener gets whether any row
 * is still checked, so it must be set before the user can toggle a row.
 */
package app.ui.feedback.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.free.android.proxy.purevpn.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private String[] problems;
    private Boolean[] checkedStates;
    private List<String> selectedProblems;
    private ItemStateListener listener;

    public interface ItemStateListener {
        void onItemStateChanged(boolean isChecked);
    }

    public FeedbackAdapter(Context context) {
        this.context = context;
        // The array's length fixes the item count and the size of checkedStates; rows are never
        // added or removed.
        this.problems = context.getResources().getStringArray(R.array.feedback_problem);
        checkedStates = new Boolean[problems.length];
        // Every slot is set to false so that unboxing in onBindViewHolder and hasAnyChecked always
        // has a value.
        for (int i = 0; i < checkedStates.length; i++) {
            checkedStates[i] = false;
        }
        selectedProblems = new ArrayList<>();
    }

    public void setItemStateListener(ItemStateListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.um_feedback_item_checkbox, null, false);
        return new FeedbackItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedbackItemHolder fh = (FeedbackItemHolder) holder;
        fh.label.setText(problems[position]);
        final CheckBox cb = fh.checkBox;
        cb.setContentDescription(problems[position]);
        // The tag carries the label text so onItemChecked can add or remove it without looking up
        // the position again.
        cb.setTag(problems[position]);
        // A recycled view shows this position's state; the old listener is dropped first so
        // that setChecked does not report it for the previous position.
        cb.setOnCheckedChangeListener(null);
        cb.setChecked(checkedStates[position]);
        // The lambda captures the position from this bind; a later bind of the same view replaces
        // it.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> onItemChecked(position, buttonView, isChecked));
    }

    private void onItemChecked(int position, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            selectedProblems.add((String) buttonView.getTag());
            checkedStates[position] = true;
        } else {
            // Removal matches by string equality: tick A, then B, then untick A, and the list is
            // [B].
            selectedProblems.remove(buttonView.getTag());
            checkedStates[position] = false;
        }
        listener.onItemStateChanged(hasAnyChecked());
    }

    @Override
    public int getItemCount() {
        return problems.length;
    }

    /**
     * With "X" then "Y" ticked this returns "X\nY\n"; with nothing ticked it returns an empty
     * string.
     */
    public String getSelectedProblems() {
        StringBuilder builder = new StringBuilder();
        for (String problem : selectedProblems) {
            builder.append(problem + "\n");
        }
        return builder.toString();
    }

    /**
     * Returns true at the first checked flag, false when every flag is false.
     */
    private boolean hasAnyChecked() {
        for (Boolean cs : checkedStates) {
            if (cs) {
                return true;
            }
        }
        return false;
    }
}
