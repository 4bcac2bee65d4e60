package com.drarivel.myphotomusicplayer;

import android.Manifest;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import adserver.AdServer;
import mediastub.MediaLibraryProvider;

import com.bumptech.glide.Glide;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the app's start under Robolectric, for the start launcher and the tests: a
 * sample folder of tracks and pictures in the media-library stand-in, the player told about those
 * tracks, the ad-server stand-in on this machine with RemoteConfigLoader pointed at it, and the
 * storage permission.
 */
public class AppHost {
    public final File folder;
    public final AdServer adServer;
    private int trackCount;

    public AppHost() throws IOException {
        // Must be set before any AWT class is used, so that BufferedImage and ImageIO work without
        // a display.
        System.setProperty("java.awt.headless", "true");
        // Glide keeps one instance per process; each run starts with a new application.
        Glide.tearDown();
        folder = Files.createTempDirectory("sample-media").toFile();
        adServer = AdServer.start();
        // Set before the app starts, so the config loader reads this server's address.
        System.setProperty("ads.config.url", adServer.url());
        // "media" is the MediaStore authority, so the app's queries and the inserts below reach
        // this provider.
        Robolectric.setupContentProvider(MediaLibraryProvider.class, "media");
    }

    /** A music track: a short silent WAV file, its art picture, its media row and player info. */
    public String addTrack(String title, String artist, String album, int durationMs) throws IOException {
        // The counter names the files, so repeated titles never share a file.
        trackCount++;
        File track = new File(folder, "track" + trackCount + ".wav");
        writeSilentWav(track);
        // Red is (40 × n) % 255: track 1 gets 40, track 7 gets 280 % 255 = 25.
        File art = picture("art" + trackCount + ".png", new Color(40 * trackCount % 255, 90, 160));
        ContentValues values = new ContentValues();
        values.put("_display_name", title);
        values.put("title", title);
        values.put("artist", artist);
        values.put("album", album);
        values.put("_data", track.getAbsolutePath());
        values.put("duration", durationMs);
        values.put("is_music", 1);
        values.put("album_art", art.getAbsolutePath());
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // The app plays a track by its path, so the player knows it under that string.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Uri.parse(track.getAbsolutePath()).toString()),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return track.getAbsolutePath();
    }

    /** A device picture in the sample folder, listed in the media library's images. */
    public String addPicture(String name, Color color) throws IOException {
        File file = picture(name, color);
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getAbsolutePath();
    }

    /** Grants the storage permission and starts the launcher activity to its resumed state. */
    public ActivityController<Cherry_MainActivity> start() {
        // Granted before the activity is built, so the permission already holds when the activity
        // is created.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<Cherry_MainActivity> controller =
                Robolectric.buildActivity(Cherry_MainActivity.class).setup();
        idle();
        return controller;
    }

    /**
     * Stops only the ad server; the sample folder is not deleted.
     */
    public void stop() {
        adServer.stop();
    }

    /** Runs the main looper until the work already posted is done. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (10 s at most), for work on other threads (HTTP, Glide). */
    public static boolean idleUntil(BooleanSupplier condition) {
        // 400 rounds × 25 ms sleep is the 10 s limit. The looper runs before each check, so work
        // that is already posted counts at once.
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller and gives up, returning false as on a
                // timeout.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    private File picture(String name, Color color) throws IOException {
        BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 120, 120);
        graphics.dispose();
        File file = new File(folder, name);
        ImageIO.write(image, "png", file);
        return file;
    }

    // A valid WAV file with a tenth of a second of silence (8 kHz, 8-bit mono).
    private static void writeSilentWav(File file) throws IOException {
        // 800 samples at 8000 Hz, 8-bit mono, give 0.1 s and 800 data bytes.
        int samples = 800;
        byte[] header = new byte[44];
        put(header, 0, "RIFF");
        // The RIFF size is the file length minus 8: 44 + 800 − 8 = 836.
        putInt(header, 4, 36 + samples);
        put(header, 8, "WAVEfmt ");
        // The fmt chunk is 16 bytes; format 1 is PCM, with 1 channel.
        putInt(header, 16, 16);
        header[20] = 1;
        header[22] = 1;
        putInt(header, 24, 8000);
        // Byte rate = 8000 Hz × 1 channel × 1 byte = 8000; block align is 1 and bits per sample 8.
        putInt(header, 28, 8000);
        header[32] = 1;
        header[34] = 8;
        put(header, 36, "data");
        putInt(header, 40, samples);
        byte[] silence = new byte[samples];
        // 8-bit PCM is unsigned, so 128 is the zero level.
        java.util.Arrays.fill(silence, (byte) 128);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header);
            out.write(silence);
        }
    }

    /**
     * One byte per char, so only ASCII tags come out right.
     */
    private static void put(byte[] bytes, int at, String text) {
        for (int i = 0; i < text.length(); i++) {
            bytes[at + i] = (byte) text.charAt(i);
        }
    }

    /**
     * Little-endian, as WAV requires: 836 (0x344) becomes 0x44 0x03 0x00 0x00.
     */
    private static void putInt(byte[] bytes, int at, int value) {
        for (int i = 0; i < 4; i++) {
            bytes[at + i] = (byte) (value >> (8 * i));
        }
    }
}
