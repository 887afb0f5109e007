/*
 * Exit-confirmation screen that also shows a four-column grid of promoted apps. Yes finishes with
 * RESULT_OK, No finishes plainly, and the back key is ignored. onResume registers a
 * NetworkChangeReceiver for connectivity changes, which calls setNetworkdetail. When online, that
 * requests the exit list through AppListJSONParser and shows any list already held in
 * Common.exitAppLists. When offline, it parses the reply last stored under exit_json.
 * OnAppListReceived stores each result in Common.exitAppLists and redraws the grid, with an empty
 * list on failure.
 */
package taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.R;
import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.Utils.AppListJSONParser;
import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.Utils.Common;
import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.Utils.NetworkChangeReceiver;
import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.Utils.PreferencesUtils;
import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.adapter.AppListAdapter;
import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.model.AppData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EndActivity extends AppCompatActivity implements View.OnClickListener, AppListJSONParser.AppListListener {
    TextView btnYes;
    TextView btnNo;
    AppListAdapter appListAdapter;
    AppListJSONParser objAppListJSONParser;
    private Animation animation;
    private LinearLayout.LayoutParams layoutParams;
    private LinearLayout llConfirmExit1;
    RecyclerView rvApplist;
    PreferencesUtils pref;
    BroadcastReceiver mNetworkBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end);
        objAppListJSONParser = new AppListJSONParser();
        pref = PreferencesUtils.getInstance(this);
        bindview();
    }

    private void bindview() {
        btnYes = findViewById(R.id.btnYes);
        btnNo = findViewById(R.id.btnNo);
        rvApplist = findViewById(R.id.rvApplist);

        btnYes.setOnClickListener(this);
        btnNo.setOnClickListener(this);

        setRecyclerviewLayout();
    }

    private void setRecyclerviewLayout() {
        rvApplist.setHasFixedSize(true);
        // Four columns laid out top to bottom.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        rvApplist.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNo:
                finish();
                break;
            case R.id.btnYes:
                // The starting activity can tell Yes from No by the result code, since No finishes
                // with the default RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * Left empty so the back key does nothing and only the two buttons close the screen.
     */
    @Override
    public void onBackPressed() {

    }

    public void setNetworkdetail() {
        if (Common.isOnline(this)) {
            requestAppListExit();
            // A list kept from an earlier reply is shown at once while the new request is still in
            // flight.
            if (Common.exitAppLists.size() > 0) {
                setRecyclerView(Common.exitAppLists);
            } else {
                requestAppListExit();
            }
        } else {
            showMoreApps();
        }
    }

    private void requestAppListExit() {
        objAppListJSONParser.SelectAllApps(this, "creative_exit", true);
    }

    private void setRecyclerView(ArrayList<AppData> lstAppLists) {
        rvApplist.setVisibility(View.VISIBLE);
        // A new adapter replaces the previous one each time, so the grid always shows exactly the
        // list passed in.
        appListAdapter = new AppListAdapter(EndActivity.this, lstAppLists);
        rvApplist.setAdapter(appListAdapter);
    }

    private void showMoreApps() {

        // Written by AppListJSONParser when a request was made with isExit true.
        String strResponse = pref.getPrefString("exit_json");
        if(!TextUtils.isEmpty(strResponse)) {
            try {
                JSONObject object = new JSONObject(strResponse);
                JSONArray jArray = object.getJSONArray("data");
                // An empty data array leaves the grid untouched.
                if (jArray.length() != 0) {
                    // Returns null when any entry is malformed, which also leaves the grid as it was.
                    ArrayList<AppData> appList = objAppListJSONParser.SetAppListPropertiesFromJSONArray(jArray);
                    if (appList != null) {
                        setRecyclerView(appList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver bound to this activity is made on each resume. CONNECTIVITY_ACTION is a
        // sticky broadcast, so registering delivers the current state at once and triggers the
        // first load.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so no connectivity callback reaches this
        // activity while it is paused.
        unregisterReceiver(mNetworkBroadcastReceiver);
    }

    @Override
    public void OnAppListReceived(ArrayList<AppData> lstAppLists, boolean isExit) {
        // isExit is ignored because this screen only requests the exit list. On null, the shared
        // list is reset to empty and the grid is cleared, replacing any list shown before.
        if (lstAppLists != null) {
            Common.exitAppLists = lstAppLists;
            setRecyclerView(lstAppLists);
        } else {
            Common.exitAppLists = new ArrayList<>();
            setRecyclerView(Common.exitAppLists);
        }
    }
}
