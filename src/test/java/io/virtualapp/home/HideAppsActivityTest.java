/*
 * Robolectric tests of the hide-apps screen. setUp registers two launchable activities, labelled
 * "alpha" and "beta", with the shadow package manager. It then starts EnterActivity, clicks its
 * hide-apps button and builds HideAppsActivity from the intent that the click recorded, so it also
 * checks that the button leads there. names() lays out the list and reads each row's name. The
 * tests use it to tap a chosen row's icon and to check search filtering.
 */
package io.virtualapp.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import taldelor.multiaccount.dualspace.parrallelspace.mochat.dualspace.R;
import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.activity.EnterActivity;

@RunWith(RobolectricTestRunner.class)
public class HideAppsActivityTest {
    private final PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
    private final ComponentName alpha = new ComponentName("com.example.alpha", "com.example.alpha.Main");
    private final ComponentName beta = new ComponentName("com.example.beta", "com.example.beta.Main");
    private RecyclerView apps;
    private Activity screen;

    /** Installs two launchable apps, then opens the hide-apps screen from the start screen's button. */
    @Before
    public void setUp() {
        for (ComponentName app : new ComponentName[] {alpha, beta}) {
            // The label is the package name without "com.example.", so com.example.alpha shows as
            // "alpha".
            shadowOf(packageManager).addActivityIfNotPresent(app).nonLocalizedLabel = app.getPackageName().replace("com.example.", "");
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            // Without this MAIN/LAUNCHER filter, queryIntentActivities in HideAppsActivity would
            // not return the activity.
            shadowOf(packageManager).addIntentFilterForActivity(app, launcher);
        }
        Activity start = Robolectric.setupActivity(EnterActivity.class);
        start.findViewById(R.id.btnHideApps).performClick();
        // Building from the recorded intent ties the test to what the button actually started.
        screen = Robolectric.buildActivity(HideAppsActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        apps = screen.findViewById(R.id.rvApps);
    }

    private List<String> names() {
        // Runs pending main-looper work, such as posted filter results, before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        apps.measure(0, 0);
        // RecyclerView binds child views only when laid out; the fixed size gives the rows room to
        // appear.
        apps.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, in their on-screen order.
        for (int i = 0; i < apps.getChildCount(); i++) {
            names.add(((TextView) apps.getChildAt(i).findViewById(R.id.item_app_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void tapOnAnIconDisablesThatAppsLauncherActivity() {
        List<String> names = names();
        // The index in names() doubles as the child index, because both come from the same
        // children in the same order.
        apps.getChildAt(names.indexOf("alpha")).findViewById(R.id.item_app_icon).performClick();

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packageManager.getComponentEnabledSetting(alpha));
        // beta staying at the default state shows that the tap changes only the tapped app.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, packageManager.getComponentEnabledSetting(beta));
    }

    @Test
    public void searchKeepsOnlyTheAppsWhoseNamesMatch() {
        ((EditText) screen.findViewById(R.id.etSearch)).setText("ALP");
        // Typing "ALP" keeps "alpha", so the test expects matching that ignores case.
        assertEquals(List.of("alpha"), names());
    }
}
