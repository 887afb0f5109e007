/*
 * Shows a four-column grid of promoted apps fetched through AppListJSONParser, plus a button that
 * opens HideAppsActivity. onResume registers a NetworkChangeReceiver and onPause unregisters it;
 * each connectivity broadcast calls setNetworkdetail, which requests the "creative_splash" list
 * only while Common.isOnline is true. OnAppListReceived stores the result in Common.splashAppLists
 * and sets the grid's adapter, so the grid has no adapter until that callback runs. Back opens
 * EndActivity for a result, and only RESULT_OK finishes this screen.
 */
package taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import io.virtualapp.home.HideAppsActivity;

import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.R;
import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.Utils.AppListJSONParser;
import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.Utils.Common;
import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.Utils.NetworkChangeReceiver;
import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.adapter.AppListAdapter;
import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.model.AppData;

import java.util.ArrayList;

/**
 * Start screen: shows the splash list of promoted apps; back asks EndActivity whether to exit.
 */
public class EnterActivity extends AppCompatActivity implements View.OnClickListener, AppListJSONParser.AppListListener {
    /**
     * Lets onActivityResult tell the exit screen's answer apart from other results.
     */
    private static final int REQUEST_EXIT = 1;
    RecyclerView rvApplist;
    BroadcastReceiver mNetworkBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter);
        rvApplist = findViewById(R.id.rvApplist);
        // Four columns, filled row by row and scrolling vertically.
        rvApplist.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        findViewById(R.id.btnHideApps).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only btnHideApps is given this listener, so every click opens the hide-apps screen.
        startActivity(new Intent(this, HideAppsActivity.class));
    }

    /**
     * Invoked by NetworkChangeReceiver on each connectivity broadcast while the screen is resumed.
     */
    public void setNetworkdetail() {
        if (Common.isOnline(this)) {
            // When offline nothing is requested, and the grid keeps whatever it already shows.
            new AppListJSONParser().SelectAllApps(this, "creative_splash", false);
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppData> lstAppLists, boolean isExit) {
        // A null list becomes an empty one, so after this call the grid shows zero cards and
        // Common.splashAppLists is not null.
        Common.splashAppLists = lstAppLists != null ? lstAppLists : new ArrayList<AppData>();
        rvApplist.setAdapter(new AppListAdapter(this, Common.splashAppLists));
    }

    @Override
    public void onBackPressed() {
        // Back does not close this screen; EndActivity's answer decides.
        startActivityForResult(new Intent(this, EndActivity.class), REQUEST_EXIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or another request code, leaves this screen open.
        if (requestCode == REQUEST_EXIT && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is made on each resume and paired with the unregister in onPause, so no
        // fetch is triggered while the screen is paused.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the instance registered by the matching onResume.
        unregisterReceiver(mNetworkBroadcastReceiver);
    }
}
