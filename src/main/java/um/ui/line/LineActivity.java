/*
 * Shows a list of VPN servers sorted by measured ping and returns the one the user picks to the
 * calling activity as the Intent extra "data" with RESULT_OK. On start the list is rebuilt from
 * the stored server JSON with ping values from the process-wide PingCache. If those pings are over
 * a minute old, the list is first fetched again with ServerListTask. When no pings are cached,
 * each server is pinged on its own thread and the results are collected two seconds later on the
 * UI thread. refreshList sorts by ping, draws the fastest server's signal and hands that same list
 * to LineAdapter, so adapter positions index services directly. A banner ad is loaded into its
 * container unless the disable_ad preference is set.
 */
package um.ui.line;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.android.proxy.purevpn.R;
import com.google.gson.reflect.TypeToken;
import com.one.ads.AdLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import um.data.AppPreferences;
import um.data.PingCache;
import um.data.ServerConverter;
import um.request.ServerListTask;
import um.thread.UiThread;
import um.util.AppPrefs;
import um.util.GsonHelper;
import um.util.PingUtils;
import um.util.ScreenUtils;
import um.model.ConfigModel;
import um.model.VpnServiceModel;
import um.ui.base.BaseActivity;
import um.ui.widget.SignalView;

public class LineActivity extends BaseActivity {

  private RecyclerView recyclerView;
  private LineAdapter adapter;
  private SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Source of the stored server JSON read by loadCachedServers; it is set in initData, so initData
   * must run before setupViews.
   */
  private AppPreferences configStore;

  private RelativeLayout fastestServerView;

  private FrameLayout adContainer;
  private AdLoader adLoader;

  private FrameLayout signalContainer;

  private Toolbar toolbar;
  private ImageView backButton;
  private TextView toolbarTitle;
  private ImageView refreshButton;

  // data
  private List<VpnServiceModel> services;

  /**
   * Blocking dialog from showLoading; a new one is created on each fetch and closed by hideLoading
   * after a list redraw or a failed fetch.
   */
  private ProgressDialog progressDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_line);

    // Views must be bound and configStore set before setupViews, which may already read stored
    // servers and fill the adapter.
    bindViews();
    initData();
    setupViews();
  }

  private void setupViews() {
    setSupportActionBar(toolbar);
    toolbarTitle.setText(getString(R.string.line_countries));

    backButton.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(v -> onBackClick(v));

    refreshButton.setVisibility(View.VISIBLE);
    refreshButton.setOnClickListener(v -> onRefreshClick(v));

    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new LineAdapter(this);
    recyclerView.setAdapter(adapter);

    swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());
    adapter.setItemClickListener(position -> onServerSelected(position));

    fastestServerView.setOnClickListener(v -> onFastestServerClick(v));

    // Ping results older than a minute are dropped and the list is fetched again
    if (System.currentTimeMillis() - PingCache.getInstance().getLastPingTime() > 60 * 1000) {
      PingCache.getInstance().setPings(null);
      fetchServers();
    } else {
      // Pings are still fresh, so the list is rebuilt from stored JSON and cached values with no
      // network call and no new pings; for example, pings taken 45 s ago are reused but pings
      // taken 61 s ago are not.
      loadCachedServers();
    }
  }

  private void onBackClick(View v) {
    finish();
  }

  private void onRefreshClick(View v) {
    // Clearing the cache makes loadCachedServers ping every server again once the fetch completes.
    PingCache.getInstance().setPings(null);
    fetchServers();
  }

  private void onRefresh() {
    // The swipe spinner is dismissed at once because the progress dialog from fetchServers shows
    // the loading instead.
    swipeRefreshLayout.setRefreshing(false);
    PingCache.getInstance().setPings(null);
    fetchServers();
  }

  /**
   * position comes from LineAdapter already shifted past any header, and it indexes the same
   * sorted list the adapter shows.
   */
  private void onServerSelected(int position) {
    Intent data = new Intent();
    data.putExtra("data", services.get(position));
    setResult(RESULT_OK, data);
    finish();
  }

  private void onFastestServerClick(View v) {
    // Nothing is returned until a list has loaded; once refreshList has sorted it, index 0 holds
    // the lowest ping.
    if (services == null || services.isEmpty()) {
      return;
    }
    Intent data = new Intent();
    data.putExtra("data", services.get(0));
    setResult(RESULT_OK, data);
    finish();
  }

  private void initData() {
    configStore = AppPreferences.getInstance();

    loadAd();
  }

  private void loadAd() {
    // The loader is created even when ads are off, so onDestroy has a loader to release.
    adLoader = new AdLoader();
    if (AppPrefs.getInstance().getBoolean("disable_ad", false)) {
      return;
    }
    adLoader.load("YOUR_AD_UNIT_ID", new AdLoader.AdListener() {
      @Override public void onAdLoaded(AdLoader adLoader) {
        // The flag is checked again because it may be switched on while the ad is loading, and
        // then the ad is not shown.
        if (AppPrefs.getInstance().getBoolean("disable_ad", false)) {
          return;
        }
        // Here adLoader is the callback's argument, not the field.
        if (adContainer != null && adLoader != null && adLoader.getAdView() != null) {
          adContainer.removeAllViews();
          adContainer.addView(adLoader.getAdView());
        }
      }

      @Override
      public void onAdFailed(AdLoader adLoader, String error) {

      }

      @Override
      public void onAdClicked(AdLoader adLoader) {

      }

      @Override
      public void onAdShown(AdLoader adLoader) {

      }

      @Override
      public void onAdClosed(AdLoader adLoader) {

      }
    });
  }

  private void loadCachedServers() {
    // Empty or missing JSON leaves services and the list unchanged.
    String json = configStore.getServerConfigs();
    if (TextUtils.isEmpty(json)) {
      return;
    }
    List<ConfigModel> cachedList = (List<ConfigModel>) GsonHelper.getInstance().fromJson(json, new TypeToken<ArrayList<ConfigModel>>() {
    }.getType());

    services = ServerConverter.toServices(cachedList);
    if (services == null) {
      return;
    }

    // With no cached pings, servers are measured now and redrawn after the two-second wait;
    // otherwise cached values are applied by server name, with 999 for names not in the cache, and
    // the list is redrawn at once.
    if (PingCache.getInstance().getPings() == null) {
      pingServers(true);
    } else {
      Map<String, Integer> pings = PingCache.getInstance().getPings();

      for (VpnServiceModel server : services) {
        Integer p = pings.get(server.getName());
        if (p != null) {
          server.setPing(p);
        } else {
          server.setPing(999);
        }
      }
      refreshList();
    }
  }

  /**
   * Starts one thread per server. redrawList false stores the results without redrawing the list.
   */
  private void pingServers(boolean redrawList) {
    // One worker thread per server, so ten servers start ten threads; none is joined, and any that
    // finish after two seconds miss the collection.
    for (final VpnServiceModel server : services) {
      new Thread(() -> pingServer(server)).start();
    }
    // Collect whatever results have arrived after two seconds
    UiThread.postDelayed(() -> onPingsMeasured(redrawList), 2 * 1000L);
  }

  private static void pingServer(VpnServiceModel server) {
    final int ping = PingUtils.ping(server.getIp(), 1, 1);
    // The result is handed to the UI thread, where onPingsMeasured and the sort read it.
    UiThread.postDelayed(() -> server.setPing(ping), 0);
  }

  private void onPingsMeasured(boolean redrawList) {
    // Results are keyed by server name, so two servers with the same name share one entry and the
    // later one in the list wins.
    ArrayMap<String, Integer> pings = new ArrayMap<>();

    for (VpnServiceModel server : services) {
      // No answer yet counts as the worst ping
      if (server.getPing() == 0) {
        server.setPing(999);
      }
      pings.put(server.getName(), server.getPing());
    }

    PingCache.getInstance().setPings(pings);
    // This timestamp starts the one-minute window that setupViews checks.
    PingCache.getInstance().setLastPingTime(System.currentTimeMillis());

    if (redrawList) {
      refreshList();
    }
  }

  private void refreshList() {
    // The dialog is closed first, so even an empty list clears it.
    hideLoading();

    if (services.isEmpty()) {
      return;
    }
    // The list is sorted in place by ascending ping; because the adapter holds this same list, row
    // order and services indices stay aligned.
    Collections.sort(services, (lhs, rhs) -> comparePing(lhs, rhs));

    signalContainer.removeAllViews();
    // Signal level is (999 - ping) / 250 + 1 in integer division: a ping of 999 gives 1, 600 gives
    // 2 and 100 gives 4, so pings from 0 to 999 map to 1 to 4 bars.
    SignalView signalView =
        new SignalView(LineActivity.this, (999 - services.get(0).getPing()) / 250 + 1,
            R.color.green_a3);
    signalView.setLayoutParams(
        new FrameLayout.LayoutParams(ScreenUtils.dpToPx(20.0f), ScreenUtils.dpToPx(14.0f)));
    signalContainer.addView(signalView);

    adapter.setServers(services);
  }

  private static int comparePing(VpnServiceModel lhs, VpnServiceModel rhs) {
    // Negative when lhs has the lower ping, which gives ascending order.
    return lhs.getPing() - rhs.getPing();
  }

  public void showLoading() {
    progressDialog = ProgressDialog.show(this, "", getString(R.string.msg_purchase_loading));
    progressDialog.setCancelable(false);
  }

  public void hideLoading() {
    // Only a dialog still showing is cancelled, so calling this with nothing loading does nothing.
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.cancel();
    }
  }

  /**
   * Each call shows a new dialog and replaces serverTask, so onDestroy and showError reach only
   * the latest task.
   */
  public void fetchServers() {
    showLoading();
    serverTask = new ServerListTask(new ServerListTask.ServerListCallback() {
      @Override public void onServersLoaded(List<ConfigModel> models) {
        // The returned models are not used here; the list is rebuilt from what configStore holds,
        // and pings are measured again when the cache was cleared.
        loadCachedServers();
      }

      @Override public void onError(int responseCode, String error) {
        hideLoading();
        // Only response code 0 shows an error dialog; any other code just closes the loading
        // dialog.
        if (responseCode == 0) {
          showError(error);
        }
      }
    });
    serverTask.execute();
  }

  private ServerListTask serverTask;

  private void bindViews() {
    toolbar = findViewById(R.id.toolbar);
    backButton = findViewById(R.id.back);
    toolbarTitle = findViewById(R.id.toolbar_title);
    refreshButton = findViewById(R.id.refresh);

    recyclerView = findViewById(R.id.recycler_view);
    swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

    adContainer = findViewById(R.id.container);
    fastestServerView = findViewById(R.id.line_fastest_server);

    signalContainer = findViewById(R.id.fl);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancels the latest fetch, if any, as the activity goes away.
    if (serverTask != null) {
      serverTask.cancel(true);
    }
    if (progressDialog != null) {
      // Closing the dialog here keeps it from outliving the activity window.
      progressDialog.cancel();
      progressDialog = null;
    }

    if (adLoader != null) {
      adLoader.destroy();
      adLoader = null;
    }
  }

  private void showError(String errorMessage) {
    // No dialog is shown on an activity that is closing; the dialog itself is built by the task.
    if (isFinishing()) {
      return;
    }
    if (serverTask != null) {
      serverTask.showErrorDialog(this, errorMessage);
    }
  }
}
