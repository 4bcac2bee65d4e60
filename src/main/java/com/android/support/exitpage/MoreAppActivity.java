package com.android.support.exitpage;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.support.exitpage.adapter.AppListAdapter3;
import com.android.support.exitpage.data.AppConstants;
import com.android.support.exitpage.data.AppInfo;
import com.drarivel.myphotomusicplayer.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Random;

/**
 * All apps of the section whose header was tapped; the section adapters set its title and JSON in
 * AppConstants before starting this screen.
 */
public class MoreAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_exit_activity_more_app);

        // Still "" when no header has been tapped since the app started.
        String title = AppConstants.selectedSectionTitle;
        ((TextView) findViewById(R.id.more_app_title)).setText(title);

        // AppListAdapter3 draws row 0 (top space) and row 4 (recommended grid) itself and never
        // reads their entries, so they hold null.
        ArrayList<AppInfo> apps = readApps(AppConstants.selectedSectionJson);
        apps.add(0, null);
        // Row 0 is already inserted, so add(4) needs size 4 or more, or it throws. Example: 3 apps
        // make size 4, so the grid is appended as the last row. 2 apps make size 3, so there is no
        // grid row.
        if (apps.size() >= 4) {
            apps.add(4, null);
        }
        // The recommended grid shows the first section of the config the fragments published.
        ArrayList<AppInfo> recommendedApps = readApps(AppConstants.configMap.get("key1"));

        RecyclerView list = (RecyclerView) findViewById(R.id.more_app_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new AppListAdapter3(this, apps, recommendedApps, title));
    }

    /**
     * Reads a section's apps array as SectionAdapter does: rating, size, update time and version
     * are picked at random from the AppConstants lists, and an app with a missing field is
     * skipped.
     */
    static ArrayList<AppInfo> readApps(String json) {
        ArrayList<AppInfo> apps = new ArrayList<>();
        if (json == null) {
            return apps;
        }
        JSONArray array;
        try {
            array = new JSONArray(json);
        } catch (JSONException e) {
            e.printStackTrace();
            // Text that is not a JSON array, "" included, gives no apps rather than an error.
            return apps;
        }
        // New random picks each time the screen opens, so the same app can show other values.
        Random r = new Random();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject app = array.getJSONObject(i);
                // The last two values are update time and version, read back by getUpdateTime and
                // getVersion.
                apps.add(new AppInfo(
                        app.getString("app_name"),
                        app.getString("icon_url"),
                        app.getString("banner_url"),
                        app.getString("pkg_name"),
                        app.getString("app_desc"),
                        app.getString("app_tag"),
                        AppConstants.RATINGS[r.nextInt(AppConstants.RATINGS.length)],
                        AppConstants.SIZES[r.nextInt(AppConstants.SIZES.length)],
                        AppConstants.updateTimes[r.nextInt(AppConstants.updateTimes.length)],
                        AppConstants.versions[r.nextInt(AppConstants.versions.length)]));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return apps;
    }
}
