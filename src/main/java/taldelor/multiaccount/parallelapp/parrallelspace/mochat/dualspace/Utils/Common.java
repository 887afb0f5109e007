/*
 * Holds app-wide static state and two device checks. AppListJSONParser appends APP_ID to its
 * request URL and fills privacyPolicy and accountLink from each reply. splashAppLists and
 * exitAppLists are shared, mutable lists, and EndActivity replaces exitAppLists with each result.
 * isOnline reports whether a mobile or Wi-Fi connection is up, and isAppInstalled checks whether a
 * package is present.
 */
package taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.model.AppData;

import java.util.ArrayList;

public class Common {
    public static String DEVICE_ID = "DEVICE_ID";
    public static final String APP_ID = "188";
    public static ArrayList<AppData> splashAppLists = new ArrayList<AppData>();
    public static String privacyPolicy;
    public static ArrayList<AppData> exitAppLists = new ArrayList<>();
    public static String accountLink;

    public static String app_name = "Multiple Space Multi Account";
    /**
     * Read once, when the class is first loaded, from the external storage directory.
     */
    public static String RootPath = Environment.getExternalStorageDirectory().getPath();
    public static String Folder_Name = "Multiple Space Multi Account";

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Both the active network and a mobile or Wi-Fi network must be connected or connecting.
        // For example, an active network that is neither type, with mobile and Wi-Fi both down,
        // returns false. getNetworkInfo may return null for a type, hence the null checks.
        if (netInfo != null
                && netInfo.isConnectedOrConnecting()) {
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            return (mobile != null && mobile.isConnectedOrConnecting())
                    || (wifi != null && wifi.isConnectedOrConnecting());
        } else {
            return false;
        }
    }

    /**
     * Returns true only when PackageManager resolves the package, otherwise false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            // Flags of 0 ask only whether the package exists. A missing package throws
            // NameNotFoundException, which yields false.
            pm.getApplicationInfo(packageName, 0);
            app_installed = true;
        }
        catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }

}
