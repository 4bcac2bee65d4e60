/*
 * Shows the saved playlists and hosts two nested pages, a playlist's songs and the add-song page,
 * in frames stacked over that list. onCreateView applies the saved background image, stores its
 * views in static fields and fills the list from the database. The add control opens a dialog that
 * checks a new name, writes it and reloads the list. The static show methods switch which frame is
 * visible and are called from other screens, so they depend on onCreateView having already
 * assigned those fields. The dialog also requests a native ad and binds its fields into the
 * dialog's ad slot.
 */
package com.drarivel.myphotomusicplayer;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ads.AdManager;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import cherry.musicplayer.adapter.PlaylistAdapter;

import java.util.ArrayList;

@SuppressLint("WrongConstant")
public class Cherry_MainPListFragment extends Fragment {
  /**
   * Read from the arguments in onCreate; nothing else in this class reads it.
   */
  private String title;
    /**
     * Static so the static page-switching methods below can reach the views; each onCreateView
     * call overwrites them with the newest views.
     */
    public static RecyclerView recyclerView;
    public static RelativeLayout addLayout;


    public static ImageView homeImage;
    private AdLoader adLoader;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    /**
     * Passes the title through the argument bundle, which onCreate reads back under the same key;
     * a fragment created without this method has null arguments, and onCreate then throws.
     */
    public static Cherry_MainPListFragment newInstance(String title) {
        Cherry_MainPListFragment f = new Cherry_MainPListFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        f.setArguments(b);
        return f;
    }


    /**
     * Containers for the sub-playlist page and the add song page.
     */
    public static FrameLayout subPlaylistFrame;
    public static FrameLayout addSongFrame;


    /**
     * Parallel lists filled by loadPlaylists: index i of both describes the same playlist row,
     * with the id from cursor column 0 and the name from column 1. The dialog's duplicate-name
     * check reads playlistNames.
     */
    public static ArrayList<String> playlistNames;
    public static ArrayList<String> playlistIds;

    static Cherry_DatabaseHandler databaseHandler;
    View rootView;

    @Override
    public void onDestroy() {


        super.onDestroy();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("title");

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.cherry_fragment_main_plist, container, false);

        homeImage = (ImageView)rootView.findViewById(R.id.iv_home);
        prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        editor = prefs.edit();

        ImageView dark=(ImageView)rootView.findViewById(R.id.iv_dark);

        if (prefs.getBoolean("boolTheme", false)) {
            if (!prefs.getString("theme", "").isEmpty()) {
                Glide.with(getContext()).load(Uri.parse(prefs.getString("theme", ""))).into(homeImage);
            }
        } else {
            if (!prefs.getString("theme", "").isEmpty()) {
                Glide.with(getContext()).load(Uri.parse("file:///android_asset/" + prefs.getString("theme", ""))).into(homeImage);

            }
        }

        subPlaylistFrame = (FrameLayout) rootView.findViewById(R.id.frame_fragement4);
        addSongFrame = (FrameLayout) rootView.findViewById(R.id.frame_fragement5);
        // Must be set before loadPlaylists below, which finds the RecyclerView through this field
        // rather than the local variable.
        this.rootView = rootView;

        addLayout = (RelativeLayout) rootView.findViewById(R.id.add_layout);
        // Fresh lists on each view creation, since the static fields may still hold lists from an
        // earlier view.
        playlistNames = new ArrayList<>();
        playlistIds = new ArrayList<>();
        databaseHandler = new Cherry_DatabaseHandler(getActivity());
        loadPlaylists();

        addLayout.setOnClickListener(new AddPlaylistClickListener());

        return rootView;
    }

    /**
     * when add playlist icon is clicked, this function is invoked
     */

    class AddPlaylistClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            showAddPlaylistDialog();
        }
    }

    /**
     * A dialog view pops up for user to input new playlist name
     */
    public void showAddPlaylistDialog() {
        // Builds the name-entry dialog with its ad slot and custom font. The done button checks
        // and saves the name; the cancel button only dismisses.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cherry_dialog_rename_dialog);
        dialog.setTitle("Playlist Dialog");
        // The ad loads asynchronously; if it fails, the container is hidden rather than left
        // empty.
        FrameLayout nativeAdContainer = dialog.findViewById(R.id.native_ad_container_admob);
        loadNativeAd(nativeAdContainer);

        final EditText nameEdit = (EditText) dialog
                .findViewById(R.id.edt_playlist_name);
        TextView txtship=(TextView)dialog.findViewById(R.id.pltv) ;

        Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/songlist.otf");
        txtship.setTypeface(myFont);


        ImageView doneBtn = (ImageView) dialog.findViewById(R.id.pyes);


        ImageView cancelBtn = (ImageView) dialog.findViewById(R.id.pno);


        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // An empty name keeps the dialog open and shows a toast. Otherwise the dialog
                // closes before the duplicate check, so a duplicate is reported only by a toast
                // and the user must reopen the dialog.
                String newName = nameEdit.getText().toString();
                if (newName.isEmpty()) {
                    Toast.makeText(getActivity(),
                            "Please Enter Playlist Name ...", Toast.LENGTH_SHORT)
                            .show();
                    return;
                } else {
                    dialog.dismiss();
                    // Names compare exactly with equals, so "Rock" and "rock" count as different
                    // playlists. The add to playlistNames is replaced by loadPlaylists, which
                    // clears the list and rereads it from the database.
                    if (playlistNames.size() > 0) {
                        boolean matched = false;
                        for (int i = 0; i < playlistNames.size(); i++) {
                            if (playlistNames.get(i).equals(newName)) {
                                matched = true;
                                break;
                            }
                        }

                        if (matched) {
                            Toast.makeText(getActivity(),
                                    "This Playlist Is Alerady Available ...", Toast.LENGTH_SHORT)
                                    .show();
                        } else {
                            playlistNames.add(newName);
                            databaseHandler.addPlaylist(newName);
                            loadPlaylists();
                        }
                    }else{
                        // No playlists are loaded, so there is nothing to compare against.
                        playlistNames.add(newName);
                        databaseHandler.addPlaylist(newName);
                        loadPlaylists();
                    }
                }
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Load all playlists from database
     */

    public void loadPlaylists() {
        // Rebuilds both lists from the database, then installs a new layout manager and adapter,
        // so the list shows the current rows. Requires the rootView field to be set.
        playlistNames.clear();
        playlistIds.clear();
        Cursor cursor = databaseHandler.getPlaylists();
        while (cursor.moveToNext()) {

            playlistIds.add(cursor.getString(0));
            playlistNames.add(cursor.getString(1));
        }
        cursor.close();
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // create an Object for Adapter
        PlaylistAdapter adapter = new PlaylistAdapter(getActivity(), playlistNames, playlistIds);
        recyclerView.setAdapter(adapter);
    }

    /**
     * show sub-playlist of playlist page
     */
    public static void showSubPlaylist() {
        // Hides the list and the add control and shows the songs frame, then places a new
        // Cherry_SubPListFragment in it. The back-stack entry lets Back undo the replace.
        addLayout.setVisibility(View.GONE);
        subPlaylistFrame.setVisibility(View.VISIBLE);
        addSongFrame.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // create its instance
        Cherry_SubPListFragment playFragment = new Cherry_SubPListFragment();
        // begin a FragmentTransaction for the new Fragment
        FragmentTransaction fragmentTransaction = Cherry_MainActivity.instance.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(playFragment);
        // put the new Fragment into the FrameLayout
        fragmentTransaction.replace(R.id.frame_fragement4, playFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    /**
     * show add song page of playlist fragment
     */
    public static void showAddSongPage() {
        // Unlike showSubPlaylist, this leaves addLayout's visibility as it is.
        subPlaylistFrame.setVisibility(View.GONE);
        addSongFrame.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        // create its instance
        Cherry_PListAddSongFragment playFragment = new Cherry_PListAddSongFragment();
        // begin a FragmentTransaction for the new Fragment
        FragmentTransaction fragmentTransaction = Cherry_MainActivity.instance.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.remove(playFragment);
        // put the new Fragment into the FrameLayout
        fragmentTransaction.replace(R.id.frame_fragement5, playFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    /**
     * show playlist page of sub playlist page
     */
    public static void showPlaylistList() {
        // Only changes visibility; it neither removes the nested fragments nor pops the back
        // stack.
        subPlaylistFrame.setVisibility(View.GONE);
        addSongFrame.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        addLayout.setVisibility(View.VISIBLE);
    }

    private void loadNativeAd(FrameLayout nativeAdContainer) {


        requestNativeAd(nativeAdContainer);
    }

    private void requestNativeAd(final FrameLayout nativeAdContainer) {
        Log.w("NativeADIDs", AdManager.getInstance().getNativeAdId());
        // The ad unit id comes from AdManager; this loader requests only content-format ads.
        AdLoader.Builder builder = new AdLoader.Builder(getActivity(), AdManager.getInstance().getNativeAdId());
        adLoader = builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd contentAd) {
                Log.w("msg", " Admob onUnifiedNativeAdLoaded");
                // Inflates the ad layout, binds the ad into it, then replaces whatever the
                // container held.
                NativeContentAdView adContentView = (NativeContentAdView) getLayoutInflater().inflate(R.layout.admob_native_layout, null);
                bindAdView(contentAd, adContentView);
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adContentView);

            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.w("msg", "The previous native ad failed to load. Attempting to" + errorCode);
                // Hides the slot so the dialog shows no blank area.
                nativeAdContainer.setVisibility(View.GONE);

            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }


    /**
     * Registers each asset view with the ad view, fills the text fields, and hides the logo and
     * advertiser views when the ad has none. INVISIBLE keeps their space, so the layout does not
     * shift. setNativeAd comes last, after every asset view is registered.
     */
    private void bindAdView(NativeContentAd unifiedNativeAd, NativeContentAdView unifiedNativeAdView) {
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        unifiedNativeAdView.setMediaView(mediaView);
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setLogoView(unifiedNativeAdView.findViewById(R.id.ad_icon));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        NativeAd.Image icon = unifiedNativeAd.getLogo();

        if (icon == null) {
            unifiedNativeAdView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) unifiedNativeAdView.getLogoView()).setImageDrawable(icon.getDrawable());
            unifiedNativeAdView.getLogoView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }


        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }
}
