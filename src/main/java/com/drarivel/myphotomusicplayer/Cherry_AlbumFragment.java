package com.drarivel.myphotomusicplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;


import cherry.musicplayer.adapter.AlbumAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Albums tab: a two-column grid of albums with their number of songs and art; a tap shows that
 * album's songs in the frame below the header. The static views point at the latest inflated
 * instance only.
 */
public class Cherry_AlbumFragment extends Fragment {
    private String title;
    public static GridView gridView;
    public static ImageView homeImage;
    /**
     * Container for the album songs page.
     */
    public static FrameLayout albumSongsFrame;
    SharedPreferences prefs;

    ArrayList<String> albumNames;
    ArrayList<String> songCounts;
    ArrayList<String> albumArtIds;

    public static Cherry_AlbumFragment newInstance(String title) {
        Cherry_AlbumFragment f = new Cherry_AlbumFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; a fragment made with the bare constructor has
        // none and fails here.
        title = getArguments().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cherry_fragment_album, container, false);

        homeImage = (ImageView) rootView.findViewById(R.id.iv_home);
        prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);

        Cherry_Utils.loadTheme(getContext(), prefs, homeImage);

        albumSongsFrame = (FrameLayout) rootView.findViewById(R.id.frame_album_songs);

        // Songs per album and the first track id of each album, in the order the albums first
        // appear in the cursor. Albums are told apart by name, as Cherry_ListAlbumFragment does.
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        LinkedHashMap<String, String> firstIds = new LinkedHashMap<>();
        // Projection indexes: 0 is the id and 1 the album. Only rows flagged as music are counted.
        Cursor cursor = getActivity().managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { "_id", "album" }, "is_music != 0", null, null);
        while (cursor.moveToNext()) {
            // A null album name is a valid LinkedHashMap key, so such songs form one grid entry of
            // their own.
            String album = cursor.getString(1);
            Integer count = counts.get(album);
            if (count == null) {
                counts.put(album, 1);
                // Only the first track's id is kept; its album art URI stands for the whole album.
                firstIds.put(album, cursor.getString(0));
            } else {
                counts.put(album, count + 1);
            }
        }
        albumNames = new ArrayList<>();
        songCounts = new ArrayList<>();
        albumArtIds = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            albumNames.add(entry.getKey());
            songCounts.add(String.valueOf(entry.getValue()));
            // The adapter hands this string to Glide as it is.
            albumArtIds.add("content://media/external/audio/media/" + firstIds.get(entry.getKey()) + "/albumart");
        }

        gridView = (GridView) rootView.findViewById(R.id.gridview);
        // An album's key is its name, so the names serve as the keys.
        gridView.setAdapter(new AlbumAdapter(getActivity(), albumNames, songCounts, albumArtIds, albumNames));

        return rootView;
    }

    /**
     * Shows the songs of the album in Cherry_Utils.selectedAlbum, which the adapter sets first.
     */
    public static void showAlbumSongs() {
        // Works on the views of the latest onCreateView. Before any inflation both are null and
        // this throws NullPointerException.
        gridView.setVisibility(View.GONE);
        albumSongsFrame.setVisibility(View.VISIBLE);
        Cherry_ListAlbumFragment listFragment = new Cherry_ListAlbumFragment();
        // Goes through Cherry_MainActivity.instance, so that field must be set before an album is
        // tapped.
        FragmentTransaction fragmentTransaction = Cherry_MainActivity.instance.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_album_songs, listFragment);
        // Back then pops this transaction and removes the song list from the frame.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Brings the album grid back. The pager calls this on every scroll frame of this page.
     */
    public static void refresh() {
        // Only visibility changes, so the pager's repeated calls leave any song list fragment in
        // the frame.
        albumSongsFrame.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);
    }
}
