/*
 * Checks that Common.isOnline follows the shadow ConnectivityManager, true with Robolectric's
 * default active network and false once it is cleared. Also checks that Common.isAppInstalled is
 * true for the test app's own package and false for an unknown one.
 */
package taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.Utils.Common;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void isOnlineFollowsTheActiveNetwork() {
        assertTrue(Common.isOnline(context));
        // Clearing the active network is what turns isOnline false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(Common.isOnline(context));
    }

    @Test
    public void isAppInstalledAsksThePackageManager() {
        assertTrue(Common.isAppInstalled(context, context.getPackageName()));
        assertFalse(Common.isAppInstalled(context, "com.example.absent"));
    }
}
