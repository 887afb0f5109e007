/*
 * Lists every activity that answers a MAIN/LAUNCHER intent and shows each as a PInfo (label,
 * package name, icon) through HideAppAdapter in a vertical RecyclerView. Each change in the search
 * field is passed to the adapter's filter, so the list narrows as the user types. onTextChanged
 * uses the adapter without a null check, so the adapter must be built in onCreate before the text
 * listener is attached.
 */
package io.virtualapp.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import taldelor.multiaccount.dualspace.parrallelspace.mochat.dualspace.R;

import io.virtualapp.home.adapters.HideAppAdapter;
import io.virtualapp.home.models.PInfo;

import java.util.ArrayList;

/**
 * Lists the launchable apps; a tap on an icon hides that app from the launcher.
 */
public class HideAppsActivity extends AppCompatActivity implements TextWatcher {
    /**
     * Set once in onCreate; onTextChanged reads it to filter the rows.
     */
    HideAppAdapter hideAppAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_apps);
        PackageManager packageManager = getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<PInfo> apps = new ArrayList<>();
        // queryIntentActivities returns one result per activity, so a package with two launcher
        // activities gives two rows with the same pname.
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            PInfo info = new PInfo();
            info.appname = resolveInfo.loadLabel(packageManager).toString();
            info.pname = resolveInfo.activityInfo.packageName;
            info.icon = resolveInfo.loadIcon(packageManager);
            apps.add(info);
        }
        hideAppAdapter = new HideAppAdapter(this, apps);
        RecyclerView rvApps = findViewById(R.id.rvApps);
        rvApps.setLayoutManager(new LinearLayoutManager(this));
        rvApps.setAdapter(hideAppAdapter);
        ((EditText) findViewById(R.id.etSearch)).addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole current text s is filtered on each change, not just the edited range, so
        // deleting characters widens the list again.
        hideAppAdapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
