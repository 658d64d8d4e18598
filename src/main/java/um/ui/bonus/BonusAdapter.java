/*
 * Adapts a list of BonusModel to two row kinds: each item with a title, text and action button,
 * and a footer with text only. getItemViewType makes the last position the footer,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. A tap on an
 * item's action button is passed to the OnItemClickListener with the row position.
 */
package um.ui.bonus;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import java.util.List;

import um.model.BonusModel;

public class BonusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, not copied, so changes the caller makes to the list show up at the next
     * bind.
     */
    private List<BonusModel> items;
    private LayoutInflater inflater;
    private OnItemClickListener listener;

    public BonusAdapter(Context context, List<BonusModel> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    // The last item is shown as the footer
    @Override
    public int getItemViewType(int position) {
        // For 4 items, position 3 gives 3 + 1 == 4 and returns 2 (footer), while positions 0 to 2
        // return 1. With a single item that item is the footer.
        if (position + 1 == getItemCount()) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return new ItemViewHolder(inflater.inflate(R.layout.layout_bonus_item, parent, false));
            case 2:
                return new FooterViewHolder(inflater.inflate(R.layout.layout_bonus_footer, parent, false));
        }
        // getItemViewType returns only 1 or 2, so this line is not reached for types it produces.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BonusModel item = items.get(position);
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // The title is parsed as HTML, so markup in the string resource is rendered.
            itemHolder.titleView.setText(Html.fromHtml(item.getTitle()));
            itemHolder.contentView.setText(item.getContent());
            itemHolder.actionView.setText(item.getCallToAction());
            // The click is attached only when a listener is already set at bind time. Rows bound
            // before setListener get one only after they are bound again.
            if (listener != null) {
                // The position captured at bind time is the one reported, not a position looked up
                // at click time.
                itemHolder.actionView.setOnClickListener(v -> dispatchClick(position, v));
            }
        } else if (holder instanceof FooterViewHolder) {
            final FooterViewHolder footerHolder = (FooterViewHolder) holder;
            footerHolder.contentView.setText(item.getContent());
        }
    }

    private void dispatchClick(int position, View v) {
        listener.onClick(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position of the tapped item row. The footer never reports a click.
     */
    public interface OnItemClickListener {
        void onClick(int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contentView;
        private TextView actionView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            contentView = itemView.findViewById(R.id.content);
            actionView = itemView.findViewById(R.id.call_to_action);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView contentView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content);
        }
    }
}
