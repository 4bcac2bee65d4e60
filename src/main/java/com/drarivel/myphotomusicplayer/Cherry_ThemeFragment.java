/*
 * Shows a grid of bundled theme thumbnails above a native ad, and loads the chosen background into
 * the player's header and playback images. A tap on grid position 0 opens the system image picker,
 * and any other position picks the bundled asset at that index. Both paths save the choice to the
 * "mypref" preferences under "theme" and "boolTheme". applyTheme then reads boolTheme back to
 * choose between the picked URI and an asset path. The asset path list and the selected index are
 * static, so applyTheme relies on loadThemes having filled them first.
 */
package com.drarivel.myphotomusicplayer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ads.AdManager;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.io.IOException;
import java.util.ArrayList;

public class Cherry_ThemeFragment extends Fragment {

    public static ArrayList<String> themePaths;
    public static String[] themeFiles;
    /**
     * Thumbnail paths shown in the grid; a grid position indexes this list and themePaths alike,
     * so both asset folders need matching entries in the same order.
     */
    ArrayList<String> thumbPaths;
    String[] thumbFiles;
    TextView titleView;
    ExpandableHeightGridView gridView;
    ImageView backButton;
    Cherry_Theme_Adapter adapter;

    Uri themeUri;
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Grid position of the last asset theme tapped; when this fragment's click handler sets it, it
     * is at least 1, because position 0 opens the picker.
     */
    public static int selectedThemeIndex;
    // list of app assets
    public static String THEME_FOLDER = "theme";
    public static String THUMB_FOLDER = "thumb";
    /**
     * Holds the inflated native ad; the ad callbacks replace its content on load or hide it on
     * failure.
     */
    private FrameLayout adContainer;
    private AdLoader adLoader;


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(com.drarivel.myphotomusicplayer.R.layout.cherry_fragment_theme_grid, container, false);
        /*GoogleAdmob*/
        adContainer = view.findViewById(R.id.native_ad_container_admob);
        loadNativeAd();

        backButton = (ImageView) view.findViewById(R.id.btnEBack);
        // The static lists are cleared here and rebuilt by loadThemes, so a new view never shows
        // entries left by an earlier one.
        themeFiles = null;
        thumbFiles = null;
        themePaths = null;
        thumbPaths = null;
        adapter = null;
        // Also assigns gridView, so it has to run before the item click listener is set below.
        loadThemes(view);
        // Opened before any click or picker result can arrive, since both write through
        // prefsEditor.
        prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        titleView = (TextView) view.findViewById(R.id.toolbar_title);
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/songlist.otf");
        titleView.setTypeface(typeFace);

        gridView.setOnItemClickListener(new ThemeItemClickListener());

        backButton.setOnClickListener(new BackClickListener());

        return view;

    }

    public void pickImageFromGallery() {

        // Request code 20 is what onActivityResult matches to recognise this pick.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
        photoPickerIntent.setDataAndType(Uri.parse(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).getPath()), "image/*");
        startActivityForResult(photoPickerIntent, 20);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 20:
                if (resultCode == getActivity().RESULT_OK) {
                    themeUri = data.getData();
                    Log.e("uriiiii`", data.getData() + "");
                    prefsEditor.putString("theme", String.valueOf(data.getData()));
                    prefsEditor.putBoolean("boolTheme", true);
                    // commit writes synchronously, so applyTheme's read of boolTheme just after
                    // already sees true.
                    prefsEditor.commit();
                    applyTheme();
                }

                break;

        }
    }


    public void applyTheme() {
        if (prefs.getBoolean("boolTheme", false)) {
            Glide.with(getContext()).load(themeUri).into(Cherry_AllFragment.homeImage);
            Glide.with(getContext()).load(themeUri).into(Cherry_AlbumFragment.homeImage);
            Glide.with(getContext()).load(themeUri).into(Cherry_ArtistFragment.homeImage);
            Glide.with(getContext()).load(themeUri).into(Cherry_MainPListFragment.homeImage);
            Glide.with(getContext()).load(themeUri).into(Cherry_PlayScreenFragment.playbackImage);
            Glide.with(getContext()).load(themeUri).into(Cherry_MainActivity.themeImage);
        } else {

            // list of app assets
            Glide.with(getContext()).load(Uri.parse("file:///android_asset/" + themePaths.get(Cherry_ThemeFragment.selectedThemeIndex).toString())).into(Cherry_AllFragment.homeImage);
            Glide.with(getContext()).load(Uri.parse("file:///android_asset/" + themePaths.get(Cherry_ThemeFragment.selectedThemeIndex).toString())).into(Cherry_AlbumFragment.homeImage);
            Glide.with(getContext()).load(Uri.parse("file:///android_asset/" + themePaths.get(Cherry_ThemeFragment.selectedThemeIndex).toString())).into(Cherry_ArtistFragment.homeImage);
            Glide.with(getContext()).load(Uri.parse("file:///android_asset/" + themePaths.get(Cherry_ThemeFragment.selectedThemeIndex).toString())).into(Cherry_MainPListFragment.homeImage);
            Glide.with(getContext()).load(Uri.parse("file:///android_asset/" + themePaths.get(Cherry_ThemeFragment.selectedThemeIndex).toString())).into(Cherry_PlayScreenFragment.playbackImage);
            Glide.with(getContext()).load(Uri.parse("file:///android_asset/" + themePaths.get(Cherry_ThemeFragment.selectedThemeIndex).toString())).into(Cherry_MainActivity.themeImage);

        }

        Cherry_MainActivity.showTabs();
    }


    /**
     * Lists the theme and thumb asset folders into themePaths and thumbPaths and binds the
     * thumbnails to the grid. If a listing throws, its array stays null and the loop's exception
     * is caught, leaving that path list empty instead of failing the screen.
     */
    public void loadThemes(View view) {
        gridView = (ExpandableHeightGridView) view.findViewById(R.id.shimmerGridView);
        // Expanded mode makes the grid measure to its whole content height rather than scrolling
        // on its own.
        gridView.setExpanded(true);
        themePaths = new ArrayList<String>();
        thumbPaths = new ArrayList<String>();
        // list of app assets
        try {
            themeFiles = getContext().getAssets().list(THEME_FOLDER);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            for (String file : themeFiles) {
                themePaths.add(THEME_FOLDER + "/" + file);
                Log.e("theme", file);
            }
        } catch (Exception ignored) {
        }

        // list of app assets
        try {
            thumbFiles = getContext().getAssets().list(THUMB_FOLDER);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {

            for (String file : thumbFiles) {
                thumbPaths.add(THUMB_FOLDER + "/" + file);
                Log.e("themeThumb", file);
            }

        } catch (Exception ignored) {
        }

        try {
            if (thumbPaths != null) {
                adapter = null;
                // A fresh adapter is built over the thumbnail list each time the view is created.
                adapter = new Cherry_Theme_Adapter(getContext(), thumbPaths);
                gridView.setAdapter(adapter);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Google admob*/
    private void loadNativeAd() {

        requestNativeAd();

    }

    /**
     * Builds a loader for content-style native ads with the unit id from AdManager and starts one
     * request; success swaps the inflated ad into adContainer, failure hides the container.
     */
    private void requestNativeAd() {
        Log.w("NativeADIDs", AdManager.getInstance().getNativeAdId());

        adLoader = new AdLoader.Builder(getActivity(), AdManager.getInstance().getNativeAdId())
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd contentAd) {

                        Log.w("msg", " Admob onUnifiedNativeAdLoaded");
                        // Show the ad.
                        NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                                .inflate(R.layout.admob_native_layout, null);
                        populateAdView(contentAd, adView);
                        // Clearing first keeps at most one ad view in the container.
                        adContainer.removeAllViews();
                        adContainer.addView(adView);

                    }
                })

                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.w("msg", "The previous native ad failed to load. Attempting to"
                                + errorCode);
                        // GONE also frees the space the ad would take in the layout.
                        adContainer.setVisibility(View.GONE);
                    }
                })
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Registers each asset view with the ad view, fills text and images, and binds the ad last so
     * it sees the full set of registered views.
     */
    private void populateAdView(NativeContentAd contentAd,
                                NativeContentAdView adView) {

        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.ad_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(contentAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(contentAd.getBody());
        ((Button) adView.getCallToActionView()).setText(contentAd.getCallToAction());

        // Logo and advertiser may be missing, so their views are hidden then.
        NativeAd.Image logoImage = contentAd.getLogo();

        if (logoImage == null) {
            // INVISIBLE keeps the logo's space, so the layout does not shift when an ad has no
            // logo.
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        if (contentAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(contentAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(contentAd);

    }


    /**
     * Returns to the tabs only once the interstitial is dismissed, through AdManager's callback.
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AdManager.getInstance().showInterstitial(new AdManager.DismissListener() {
                @Override
                public void onDismissed() {
                    Cherry_MainActivity.showTabs();
                }
            });
        }
    }

    /**
     * Position 0 is the gallery tile; any other position saves the asset path at that index with
     * boolTheme false and records the index before applyTheme reads them.
     */
    class ThemeItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (position == 0) {
                pickImageFromGallery();
            } else {
                prefsEditor.putString("theme", themePaths.get(position));
                prefsEditor.putBoolean("boolTheme", false);
                // Committed before applyTheme, which reads boolTheme back from prefs to take the
                // asset branch.
                prefsEditor.commit();
                Cherry_ThemeFragment.selectedThemeIndex = position;
                applyTheme();
            }
        }

    }


}
