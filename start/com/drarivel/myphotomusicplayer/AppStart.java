/*
 * Builds a sample library through AppHost, starts the main activity, and waits first for the ad
 * config and then for the first list row's art. It then draws the whole window into a bitmap and
 * walks the view tree to print each visible text with its view's id.
 */
package com.drarivel.myphotomusicplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in Robolectric as a device would (run with: mvn test -Dtest=AppStart): a few
 * sample tracks and pictures, the ad server on this machine, the permission granted. It saves a
 * picture of the screen to target/app-start.png and prints the texts that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.addTrack("Morning Light", "Anna Vale", "First Steps", 185000);
        host.addTrack("River Song", "Anna Vale", "First Steps", 203000);
        host.addTrack("Night Drive", "The Tall Trees", "Open Roads", 241000);
        host.addTrack("Paper Boats", "Lumen", "Small Things", 176000);
        host.addPicture("beach.png", new Color(230, 160, 60));
        host.addPicture("forest.png", new Color(40, 140, 70));
        host.addPicture("city.png", new Color(90, 90, 160));
        host.addPicture("snow.png", new Color(210, 220, 235));
        Cherry_MainActivity activity = host.start().get();
        // The banner id stays empty until the local ad server's answer has been applied. idleUntil
        // gives up after about 10 s without failing, so a missing answer shows up only as an empty
        // banner id in the printed output.
        AppHost.idleUntil(() -> !AdConfig.bannerId.isEmpty());
        // Glide loads the songs' art on its own threads.
        AppHost.idleUntil(() -> ((ImageView) Cherry_AllFragment.recyclerView.getChildAt(0).findViewById(R.id.iv_icon)).getDrawable() != null);

        // The native graphics mode makes this Canvas really draw, so the PNG holds the rendered
        // screen.
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream does not create
        // folders, so target must already exist, as it does under Maven.
        File picture = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Ad ids from the ad server: banner " + AdConfig.bannerId);
        System.out.println("Pages (drawer): " + String.join(", ", activity.getResources().getStringArray(R.array.ld_activityScreenTitles)));
        System.out.println("Screen texts:");
        print(screen, "");
        System.out.println("Screen picture: " + picture.getAbsolutePath());
        host.stop();
    }

    private static void print(View view, String indent) {
        // isShown is false for a view that is hidden itself or has a hidden ancestor, so a hidden
        // subtree is skipped whole.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Views with no id (View.NO_ID, -1) are labelled "text"; any other id is printed as
            // its resource entry name.
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "text";
            System.out.println(indent + id + ": " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level is indented two more spaces than its parent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
