/*
 * Fetches a list of promoted apps from a remote JSON endpoint with Volley and hands it to the
 * screen that asked. SelectAllApps builds the URL and sends a GET. It saves the raw reply in
 * preferences under a key chosen by isExit, copies two link fields into Common, and parses the
 * data array through SetAppListPropertiesFromJSONArray. The result goes to the passed Context,
 * which must implement AppListListener. The error and exception paths deliver null instead of a
 * list.
 */
package taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.Utils;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.u.securekeys.SecureEnvironment;

import taldelor.multiaccount.parallelapp.parrallelspace.mochat.dualspace.model.AppData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListJSONParser
{
    /**
     * Set again from the context right before each callback rather than once, so it always points
     * at the screen that made the latest call.
     */
    private AppListListener objAppListListener;
    private PreferencesUtils pref;
    //Parse the app list entries; returns null if any entry is malformed
    public ArrayList<AppData> SetAppListPropertiesFromJSONArray(JSONArray jArrayLists){
        ArrayList<AppData> lstAppMasters = new ArrayList<>();
        try {
            // An empty array yields an empty list, not null. With three entries where the second
            // lacks icon_link, getString throws and the whole result becomes null rather than a
            // one-item list.
            for(int i=0; i < jArrayLists.length(); i++){
                AppData objAppList = new AppData();
                // Each entry must carry application_name, application_link and icon_link as string
                // fields.
                objAppList.setAppName(jArrayLists.getJSONObject(i).getString("application_name"));
                objAppList.setAppUrl(jArrayLists.getJSONObject(i).getString("application_link"));
                objAppList.setAppImage(jArrayLists.getJSONObject(i).getString("icon_link"));
                lstAppMasters.add(objAppList);
            }
        }catch (Exception e){
            lstAppMasters = null;
        }
        return lstAppMasters;
    }
    //Get all app lists
    public void SelectAllApps(final Context context, String url_key, final boolean isExit){
        pref = PreferencesUtils.getInstance(context);
        try {
            // Each call starts its own queue; its callbacks stop it once the answer is delivered.
            final RequestQueue requestQueue = Volley.newRequestQueue(context);
            // With url_key "creative_exit" the URL is the stored api_splash string followed by
            // creative_exit/188, since Common.APP_ID is 188.
            String url_list = SecureEnvironment.getString("api_splash") + url_key + "/"+ Common.APP_ID;

            // An empty JSONObject is passed as the request body even though the method is GET.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url_list,  new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response){
                            requestQueue.stop();
                            try {
                                // The raw reply is saved before any field is read, so it is kept
                                // even when the parsing below fails. EndActivity reads exit_json
                                // back when the device is offline.
                                if(isExit){
                                    pref.setPrefString("exit_json", response.toString());
                                }else {
                                    pref.setPrefString("splash_json", response.toString());
                                }
                                if(response != null) {
                                    // getString and getJSONArray throw when a key is missing. A
                                    // reply lacking privacy_link, ac_link or data therefore skips
                                    // the list and reaches the catch, which reports null.
                                    Common.privacyPolicy = response.getString("privacy_link");
                                    Common.accountLink = response.getString("ac_link");
                                    JSONArray jArray = response.getJSONArray("data");
                                    if (jArray != null)
                                    {
                                        // The context must implement AppListListener. A null list
                                        // here means at least one data entry was malformed.
                                        objAppListListener = (AppListListener) context;
                                        objAppListListener.OnAppListReceived(SetAppListPropertiesFromJSONArray(jArray), isExit);
                                    }
                                }
                                else {
                                    objAppListListener = (AppListListener) context;
                                    objAppListListener.OnAppListReceived(null, isExit);
                                }

                            }
                            catch (Exception e){
                                e.printStackTrace();
                                objAppListListener = (AppListListener) context;
                                objAppListListener.OnAppListReceived(null, isExit);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueue.stop();
                    Log.e("Error", "Error: " + error.getMessage());
                    objAppListListener = (AppListListener) context;
                    objAppListListener.OnAppListReceived(null, isExit);
                }
            });

            requestQueue.add(jsonObjectRequest);
        }catch (Exception e){
            e.printStackTrace();
            objAppListListener = (AppListListener) context;
            objAppListListener.OnAppListReceived(null, isExit);
        }
    }

    /**
     * Receives the parsed list, or null on failure, together with the isExit flag that was passed
     * to SelectAllApps.
     */
    public interface AppListListener {
        public void OnAppListReceived(ArrayList<AppData> lstAppLists, boolean isExit);
    }
}
