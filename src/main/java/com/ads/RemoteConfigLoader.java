/*
 * Fetches ad unit ids for this app's package from a remote endpoint, stores the raw response
 * through AdsDatabaseHelper, and copies the first admob_data entry into AdConfig. The listener
 * gets onReady after the ids are set on success, or after AdConfig.loadDefaults on a network error
 * or a parsing failure. Only the banner id is also kept in shared preferences.
 */
package com.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.support.exitpage.database.AdsDatabaseHelper;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfigLoader {

    public static void loadAdConfig(Activity activity, AdsInitializer.InitListener listener) {
        // The ads.config.url system property, when set, replaces the built-in endpoint. The
        // package name is posted as pkg_name.
        AndroidNetworking.post(System.getProperty("ads.config.url", "https://ads-config.example/getAppData/getDetails2.php"))
                .addBodyParameter("pkg_name", "" + activity.getPackageName()).
                setPriority(Priority.HIGH).build().getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject jsonObj) {
                        try {
                            Log.w("fat", "jsonObj= " + jsonObj);
                            // The whole response is saved before parsing, so it is stored even
                            // when admob_data proves malformed.
                            new AdsDatabaseHelper(activity).saveServerData(jsonObj.toString());
                            JSONArray jsonArray = jsonObj.getJSONArray("admob_data");
                            // Only index 0 is read, and an empty or missing array throws and takes
                            // the defaults path.
                            JSONObject data = jsonArray.getJSONObject(0);

                            // A missing key throws before onReady, sending control to the catch
                            // block, although ids assigned before that key already hold server
                            // values.
                            AdConfig.bannerId = data.getString("banner_id");
                            AdConfig.interstitialId = data.getString("int_id");
                            AdConfig.nativeId = data.getString("native_id");
                            AdConfig.rewardedId = data.getString("rewarded_id");
                            // onReady runs before the banner id is saved. An exception from the
                            // listener or from saveString reaches the catch, which calls onReady a
                            // second time.
                            listener.onReady(activity);
                            saveString(activity, "banner_id", AdConfig.bannerId);
                            Log.w("fat", "Adm ADMOB_APP_ID ---" + AdConfig.appId);
                            Log.w("fat", "Adm ABnner_APP_ID ---" + AdConfig.bannerId);
                            Log.w("fat", "Adm Inter_APP_ID ---" + AdConfig.interstitialId);

                        } catch (Exception e) {
                            e.printStackTrace();
                            AdConfig.loadDefaults(activity);
                            listener.onReady(activity);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.w("fat", "loadServerApps onError " + error.getErrorDetail());
                        Log.w("fat", "loadServerApps onError " + error.getErrorBody());
                        Log.w("fat", "loadServerApps onError " + error.getLocalizedMessage());
                        Log.w("fat", "loadServerApps onError " + error.getErrorCode());
                        Log.w("fat", "loadServerApps onError " + error.getMessage());
                        // Network or HTTP failures fall back to the default ids, so start-up still
                        // reaches onReady.
                        AdConfig.loadDefaults(activity);
                        listener.onReady(activity);

                    }
                });


    }


    /**
     * Writes one string into the MY_PREFS_NAME preferences file. apply updates memory at once and
     * writes to disk in the background.
     */
    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();

    }
}
