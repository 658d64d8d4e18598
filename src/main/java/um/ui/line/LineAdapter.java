/*
 * Binds the server list to RecyclerView rows, each showing a name, a flag and a signal indicator
 * computed from the ping, and reports clicks as indices into that list. An optional header view,
 * when set, takes row 0 and shifts every server row down by one, and toDataPosition undoes that
 * shift for both binding and clicks. setServers keeps the caller's list rather than a copy, so
 * changes the caller makes to it appear after the next notify.
 */
package um.ui.line;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;

import java.util.ArrayList;
import java.util.List;

import um.util.ScreenUtils;
import um.model.VpnServiceModel;
import um.ui.widget.SignalView;

public class LineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private Context context;
  private List<VpnServiceModel> servers;
  /**
   * When non-null, shown as row 0 with view type 1, and server rows start at 1.
   */
  private View header;

  private OnItemClickListener itemClickListener;

  public interface OnItemClickListener {
    void onItemClick(int position);
  }

  public LineAdapter(Context context) {
    this.context = context;
    this.servers = new ArrayList<>();
  }

  @Override public int getItemViewType(int position) {
    return position == 0 && header != null ? 1 : 0;
  }

  public void setItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The header holder wraps the header view itself; nothing is inflated for it.
    if (viewType == 1) {
      return new HeaderViewHolder(header);
    }
    return new ServerViewHolder(
        LayoutInflater.from(context).inflate(R.layout.layout_line, parent, false));
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == 1) {
      return;
    }
    int realPosition = toDataPosition(position);

    final VpnServiceModel serverModel = servers.get(realPosition);

    ServerViewHolder vh = (ServerViewHolder) holder;
    vh.nameView.setText(serverModel.getName());
    vh.logoView.setImageResource(serverModel.getFlag());

    // Recycled rows keep their old signal view, so it is removed before a fresh one is added; the
    // level uses the same formula as the fastest-server indicator in LineActivity.
    if (vh.signalContainer.getChildCount() > 0) {
      vh.signalContainer.removeAllViews();
    }
    SignalView signalView = new SignalView(context, (999 - serverModel.getPing()) / 250 + 1,
        R.color.green_a3);
    signalView.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.dpToPx(20.0f), ScreenUtils.dpToPx(14.0f)));
    vh.signalContainer.addView(signalView);
  }

  /**
   * With a header, row 3 maps to server index 2; without one, positions match.
   */
  private int toDataPosition(int listPosition) {
    if (header != null) {
      return listPosition - 1;
    }
    return listPosition;
  }

  @Override public int getItemCount() {
    // For example, five servers plus a header give six rows.
    return servers.size() + (header == null ? 0 : 1);
  }

  public void setServers(List<VpnServiceModel> servers) {
    // A null list is ignored and the current rows stay.
    if (servers != null) {
      this.servers = servers;
      notifyDataSetChanged();
    }
  }

  class ServerViewHolder extends RecyclerView.ViewHolder {

    private TextView nameView;
    private ImageView logoView;
    private FrameLayout signalContainer;

    public ServerViewHolder(View itemView) {
      super(itemView);

      logoView = itemView.findViewById(R.id.logo);
      nameView = itemView.findViewById(R.id.name);
      signalContainer = itemView.findViewById(R.id.fl);

      itemView.setOnClickListener(v -> onItemClicked(v));
    }

    private void onItemClicked(View v) {
      // The row's current position is mapped to a server index; a listener must be set before any
      // row is clicked.
      itemClickListener.onItemClick(toDataPosition(getAdapterPosition()));
    }
  }

  class HeaderViewHolder extends RecyclerView.ViewHolder {
    public HeaderViewHolder(View itemView) {
      super(itemView);
    }
  }
}
