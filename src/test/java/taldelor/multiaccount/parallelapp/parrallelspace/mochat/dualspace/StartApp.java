/*
 * Starts the manifest's launcher activity, sends a connectivity broadcast and waits for its grid
 * adapter. It then prints the activity's class name and every shown text under its decor view, one
 * per line. There are no assertions; the test fails only if a step throws or the wait times out.
 */
package taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The README's start command: the launcher activity, a connectivity broadcast, then the screen's texts. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = AppRun.startLauncher();
        AppRun.connectivityChanged();
        AppRun.gridFilled(activity);
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
        for (String text : AppRun.texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
