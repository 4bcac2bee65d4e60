/*
 * Tests the exit page flow. Back on the main activity leads, after an interstitial, to
 * ExitActivity started for a result. The page's buttons answer with fixed result codes, which the
 * main activity turns into staying, opening the store page or finishing. Other tests read the stub
 * ad data file and check that the exit page's three lists render its sections. They also check
 * that header and app taps open MoreAppActivity or a store intent with a logged event, and that
 * the section fragments rebuild after recreation. Helpers read intents recorded by Robolectric
 * shadows and collect every text in a view tree.
 */
package com.drarivel.myphotomusicplayer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.support.exitpage.ExitActivity;
import com.android.support.exitpage.MoreAppActivity;
import com.android.support.exitpage.data.AppConstants;
import com.android.support.exitpage.fragment.AdsFragment;
import com.android.support.exitpage.fragment.AppsFragment;
import com.android.support.exitpage.fragment.RecommendFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ExitTest extends StartedApp {

    @Test
    public void backOpensTheExitPageWhoseButtonsExitOrRate() throws Exception {
        start();
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivityForResult()); // the interstitial first
        // The exit page's intent for result appears only after AppHost.idle(), once the
        // interstitial step has run.
        AppHost.idle();
        IntentForResult exit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(19999, exit.requestCode);
        assertEquals(ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
        // A launch for result is also recorded among the plain started activities. Popping it here
        // means the later null check sees only intents caused by the result answers.
        shadowOf(activity).getNextStartedActivity();

        // The exit button answers 29999 and the rate button 39999, against request code 19999.
        // answer builds a fresh page for each button, because a click finishes the page.
        assertEquals(29999, answer(exit.intent, R.id.exit_button));
        assertEquals(39999, answer(exit.intent, R.id.rate_button));
        // Back on the exit page finishes it with RESULT_CANCELED, which the main activity ignores
        // below.
        ExitActivity page = Robolectric.buildActivity(ExitActivity.class, exit.intent).setup().get();
        page.onBackPressed();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());

        // The app's answers: Back stays, rate opens the store page, exit finishes.
        shadowOf(activity).receiveResult(exit.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(activity).receiveResult(exit.intent, 39999, null);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.drarivel.myphotomusicplayer", store.getDataString());
        // Rate must leave the main activity running; only the 29999 exit code finishes it.
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(exit.intent, 29999, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitPageListsTheStoredSectionsAndOpensTheirApps() throws Exception {
        start();
        ExitActivity page = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // The file path is relative to the working directory. The data used is the object under
        // the app's package name.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(
                new File("stubs/adserver/ads_data.json").toPath()))).getJSONObject(activity.getPackageName());
        // frames and keys pair by index: the recommend, apps and ads frames show the
        // recommend_sections, apps_sections and ads_sections arrays.
        int[] frames = {R.id.exit_recommend, R.id.exit_apps, R.id.exit_ads};
        String[] keys = {"recommend_sections", "apps_sections", "ads_sections"};
        for (int f = 0; f < 3; f++) {
            RecyclerView list = page.findViewById(frames[f]).findViewById(R.id.recycler_view);
            JSONArray sections = data.getJSONArray(keys[f]);
            // Each list has two rows beyond its sections, and the sections sit at positions 1 to
            // n, hence row(list, s + 1). For example, three sections give five items.
            assertEquals(sections.length() + 2, list.getAdapter().getItemCount());
            for (int s = 0; s < sections.length(); s++) {
                View section = row(list, s + 1);
                // texts flattens every TextView under the row, so titles and app names are found
                // wherever the layout puts them.
                List<String> texts = texts(section, new ArrayList<>());
                JSONArray apps = sections.getJSONObject(s).getJSONArray("apps");
                String title = sections.getJSONObject(s).getString("title");
                assertTrue(title, texts.contains(title));
                // The first recommended section is a card of its first three apps.
                for (int a = 0; a < (f == 0 && s == 0 ? 3 : apps.length()); a++) {
                    assertTrue(title, texts.contains(apps.getJSONObject(a).getString("app_name")));
                }
                // A header tap stores its title and its apps JSON in AppConstants statics and
                // starts MoreAppActivity. The JSON compare expects exactly JSONArray.toString of
                // the stub array.
                tapHeader(section);
                assertEquals(MoreAppActivity.class.getName(), nextStarted().getComponent().getClassName());
                assertEquals(title, AppConstants.selectedSectionTitle);
                assertEquals(apps.toString(), AppConstants.selectedSectionJson);
            }
        }

        // Taps on a card app, a grid app and a list app.
        RecyclerView recommend = page.findViewById(R.id.exit_recommend).findViewById(R.id.recycler_view);
        // Each tap must both log the named event and start a store view for the package. The app1
        // view is the first app of the card in row 1.
        assertTapOpensStore(row(recommend, 1).findViewById(R.id.app1), "Exit Recommend Click Demo Notes",
                "com.example.demo.notes");
        // Row 2 of the recommend list is a grid section; child 1 is its second app.
        ViewGroup grid = row(recommend, 2).findViewById(R.id.gv);
        assertTapOpensStore(grid.getChildAt(1), "Exit Recommend Click Demo Video Cutter",
                "com.example.demo.videocutter");
        RecyclerView ads = page.findViewById(R.id.exit_ads).findViewById(R.id.recycler_view);
        // In the ads list, row 2 holds a linear list, and its third child is tapped.
        ViewGroup lv = row(ads, 2).findViewById(R.id.lv);
        assertTapOpensStore(lv.getChildAt(2), "Exit Ads Click Demo QR Scanner", "com.example.demo.qrscanner");

        // The header of "Popular Now" opens all its apps.
        tapHeader(row(recommend, 2));
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class, nextStarted()).setup().get();
        assertEquals("Popular Now", ((TextView) more.findViewById(R.id.more_app_title)).getText().toString());
        RecyclerView moreList = more.findViewById(R.id.more_app_list);
        String[] names = {"Demo Photo Frames", "Demo Video Cutter", "Demo Ringtones", "Demo QR Scanner"};
        // Rows 1, 2, 3 and 5 carry the section's apps. Row 4 holds the grid, so the fourth app
        // lands at row 5.
        int[] rows = {1, 2, 3, 5};
        for (int i = 0; i < 4; i++) {
            assertTrue(texts(row(moreList, rows[i]), new ArrayList<>()).contains(names[i]));
        }
        // Row 4 is the recommended grid: the exit page's first recommended section.
        assertTrue(texts(row(moreList, 4), new ArrayList<>()).contains("Demo Notes"));
        assertTapOpensStore(row(moreList, 3), "Popular Now Click Demo Ringtones", "com.example.demo.ringtones");
    }

    @Test
    public void sectionPagesComeBackWithTheirSectionsWhenRecreated_aCutSectionShowsEmpty() throws Exception {
        start();
        String apps = new JSONObject(new String(Files.readAllBytes(new File("stubs/adserver/ads_data.json").toPath())))
                .getJSONObject(activity.getPackageName()).getJSONArray("recommend_sections")
                .getJSONObject(0).getJSONArray("apps").toString();
        HashMap<String, String> sections = new HashMap<>();
        sections.put("key1", apps);
        // key2 gets the first half of that JSON text, so it cannot be parsed as a whole array.
        sections.put("key2", apps.substring(0, apps.length() / 2));
        // Titles are indexed by list row. The empty first and last entries match the two extra
        // rows, and "Whole" and "Cut" match the two sections.
        ArrayList<String> titles = new ArrayList<>(Arrays.asList("", "Whole", "Cut", ""));
        Fragment[] pages = {RecommendFragment.newInstance(sections, titles, "R"),
                AppsFragment.newInstance(sections, titles, "A"), AdsFragment.newInstance(sections, titles, "D")};
        ActivityController<ExitActivity> exit = Robolectric.buildActivity(ExitActivity.class).setup();
        for (int i = 0; i < 3; i++) {
            // Each fragment goes into the content view under its own tag, so it can be found again
            // after recreate.
            exit.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, pages[i], "page" + i).commitNow();
        }
        // recreate destroys and rebuilds the activity. The fragments therefore come back from
        // saved state and have to rebuild their lists from their arguments.
        exit.recreate();
        FragmentManager restored = exit.get().getSupportFragmentManager();
        for (int i = 0; i < 3; i++) {
            RecyclerView list = restored.findFragmentByTag("page" + i).getView().findViewById(R.id.recycler_view);
            // Four items means two sections plus the two extra rows. The cut section's row still
            // shows its title "Cut".
            assertEquals(4, list.getAdapter().getItemCount());
            assertTrue(texts(row(list, 2), new ArrayList<>()).contains("Cut"));
        }
    }

    /** A new exit page's answer to a click on one of its buttons. */
    private static int answer(Intent intent, int button) {
        ExitActivity page = Robolectric.buildActivity(ExitActivity.class, intent).setup().get();
        page.findViewById(button).performClick();
        assertTrue(page.isFinishing());
        // getResultCode returns the code the page set before finishing.
        return shadowOf(page).getResultCode();
    }

    private static void assertTapOpensStore(View app, String event, String pkg) {
        // Clearing the log first means only the output of this tap is scanned.
        ShadowLog.clear();
        app.performClick();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // The match is the text name="<event>" in any log message; |= keeps the result true
            // once a match is seen.
            logged |= item.msg.contains("name=\"" + event + "\"");
        }
        assertTrue(event, logged);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + pkg, store.getDataString());
    }

    /** The header is a ripple layout that hands clicks to its child. */
    private static void tapHeader(View section) {
        ((ViewGroup) section.findViewById(R.id.header_view)).getChildAt(0).performClick();
    }

    /**
     * Pops the next intent from the application's record of started activities; each call consumes
     * one.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Walks the tree depth-first and appends each TextView's text in child order; other leaf views
     * add nothing. It returns into so a call can start from a new list.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
