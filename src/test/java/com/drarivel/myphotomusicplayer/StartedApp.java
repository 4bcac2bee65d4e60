package com.drarivel.myphotomusicplayer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.AdConfig;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The tests' common start: the host of AppHost with three tracks (two by one artist on one album),
 * then the app started as the launcher starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StartedApp {
    protected AppHost host;
    protected ActivityController<Cherry_MainActivity> controller;
    protected Cherry_MainActivity activity;
    protected final List<String> tracks = new ArrayList<>();

    /** The host with its tracks, before the app starts. */
    protected AppHost prepare() throws Exception {
        // The app's static state outlives a test in Robolectric's sandbox; a new process starts
        // with these values.
        Cherry_Utils.playState = 0;
        Cherry_Utils.mediaPlayer = null;
        // Cleared so that start() waits for the config of this run, not a value left from an
        // earlier test.
        AdConfig.bannerId = AdConfig.interstitialId = AdConfig.nativeId = AdConfig.rewardedId = "";
        host = new AppHost();
        // Insertion order gives the media ids 1, 2, 3 that the tests expect.
        tracks.add(host.addTrack("Alpha Song", "Ann", "First Album", 61000));
        tracks.add(host.addTrack("Beta Song", "Ann", "First Album", 3725000));
        tracks.add(host.addTrack("Gamma Song", "Bob", "Second Album", 120000));
        return host;
    }

    /** Prepares the host and starts the app, waiting for the ad config from the ad server. */
    protected Cherry_MainActivity start() throws Exception {
        // A test that called prepare() and added tracks keeps that host and its tracks.
        if (host == null) {
            prepare();
        }
        controller = host.start();
        activity = controller.get();
        AppHost.idleUntil(() -> !AdConfig.bannerId.isEmpty());
        return activity;
    }

    @After
    public void stopHost() {
        // The host is null when a test never prepared one.
        if (host != null) {
            host.stop();
        }
    }

    /** Taps row i of a list, laying it out first so that its rows exist. */
    protected static void tapRow(RecyclerView list, int i) {
        row(list, i).performClick();
        // Runs the work the click posted before the test asserts.
        AppHost.idle();
    }

    protected static View row(RecyclerView list, int i) {
        // An exact 480 x 2000 layout makes the rows exist; a row laid out past that height has no
        // view holder, and this fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
