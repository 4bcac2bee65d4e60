package com.android.support.exitpage;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.support.exitpage.database.AdsDatabaseHelper;
import com.android.support.exitpage.fragment.AdsFragment;
import com.android.support.exitpage.fragment.AppsFragment;
import com.android.support.exitpage.fragment.RecommendFragment;
import com.drarivel.myphotomusicplayer.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Exit page: the exit and rate buttons answer the main activity with 29999 and 39999; Back leaves
 * with no special result. Below them the app sections from the stored server data.
 */
public class ExitActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_exit_activity_exit);

        findViewById(R.id.exit_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main activity must test for this same code to treat the tap as exit.
                setResult(29999);
                finish();
            }
        });
        findViewById(R.id.rate_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(39999);
                finish();
            }
        });

        ArrayList<String> recommendTitles = new ArrayList<>();
        HashMap<String, String> recommendMap = new HashMap<>();
        ArrayList<String> appsTitles = new ArrayList<>();
        HashMap<String, String> appsMap = new HashMap<>();
        ArrayList<String> adsTitles = new ArrayList<>();
        HashMap<String, String> adsMap = new HashMap<>();

        // The ad server's last answer, saved by RemoteConfigLoader; with none the sections stay
        // empty.
        AdsDatabaseHelper db = new AdsDatabaseHelper(this);
        List<String> stored = db.getAllServerData();
        db.close();
        if (stored.size() > 0) {
            try {
                // Only the first stored row is parsed; any further rows are ignored.
                JSONObject data = new JSONObject(stored.get(0));
                // The three reads stop at the first JSONException. Sections read before it keep
                // their data. The failing kind keeps the map entries it had reached but gets no
                // titles. Later kinds stay empty.
                readSections(data.getJSONArray("recommend_sections"), recommendTitles, recommendMap);
                readSections(data.getJSONArray("apps_sections"), appsTitles, appsMap);
                readSections(data.getJSONArray("ads_sections"), adsTitles, adsMap);
            } catch (JSONException e) {
                // The error is only logged, so the page still opens with whatever was read.
                e.printStackTrace();
            }
        }

        // Each fragment publishes its sections in AppConstants.configMap as its view is made; the
        // recommended ones go last, so that MoreAppActivity's recommended grid shows them.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.exit_ads, AdsFragment.newInstance(adsMap, adsTitles, "Exit Ads"))
                .replace(R.id.exit_apps, AppsFragment.newInstance(appsMap, appsTitles, "Exit Apps"))
                .replace(R.id.exit_recommend, RecommendFragment.newInstance(recommendMap, recommendTitles, "Exit Recommend"))
                .commit();
    }

    /**
     * Turns [{title, apps}, ...] into the fragments' form: position 0 is the top space and the
     * last position the extra space, so section n sits at position n + 1 with its apps array
     * under "key" + position. Titles are added only when every section was read.
     */
    static void readSections(JSONArray sections, ArrayList<String> titles, HashMap<String, String> jsonByKey) throws JSONException {
        // Example: sections A and B give titles ["", "A", "B", ""] and keys key1 and key2. An
        // empty array gives ["", ""] and no keys.
        ArrayList<String> read = new ArrayList<>();
        read.add("");
        for (int i = 0; i < sections.length(); i++) {
            JSONObject section = sections.getJSONObject(i);
            read.add(section.getString("title"));
            jsonByKey.put("key" + (i + 1), section.getJSONArray("apps").toString());
        }
        read.add("");
        // Titles are added only here, after the loop. Map entries, though, are put as each section
        // is read, so a bad section leaves earlier keys behind.
        titles.addAll(read);
    }
}
