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
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import cherry.musicplayer.adapter.ArtistAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Artists tab: each artist with its number of songs; a tap shows that artist's songs in the
 * frame below the header. The static views point at the latest inflated instance only.
 */
public class Cherry_ArtistFragment extends Fragment {
    private String title;
    public static RecyclerView recyclerView;
    public static ImageView homeImage;
    /**
     * Container for the artist songs page.
     */
    public static FrameLayout artistSongsFrame;
    SharedPreferences prefs;

    ArrayList<String> artistNames;
    ArrayList<String> songCounts;

    public static Cherry_ArtistFragment newInstance(String title) {
        Cherry_ArtistFragment f = new Cherry_ArtistFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; a fragment made with the bare constructor fails
        // here.
        title = getArguments().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cherry_fragment_artist, container, false);

        homeImage = (ImageView) rootView.findViewById(R.id.iv_home);
        prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);

        Cherry_Utils.loadTheme(getContext(), prefs, homeImage);

        artistSongsFrame = (FrameLayout) rootView.findViewById(R.id.frame_artist_songs);

        // Songs per artist, kept in the order the artists first appear in the cursor.
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        // A single column, so the artist is index 0. Only rows flagged as music count.
        Cursor cursor = getActivity().managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { "artist" }, "is_music != 0", null, null);
        while (cursor.moveToNext()) {
            // A null artist is a valid key here and is counted as one artist of its own.
            String artist = cursor.getString(0);
            Integer count = counts.get(artist);
            // Example: rows A, B, A give A with 2 and B with 1, listed in that order.
            counts.put(artist, count == null ? 1 : count + 1);
        }
        artistNames = new ArrayList<>();
        songCounts = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            artistNames.add(entry.getKey());
            songCounts.add(String.valueOf(entry.getValue()));
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // artistNames and songCounts are parallel: entry i of both comes from the same map entry.
        recyclerView.setAdapter(new ArtistAdapter(getActivity(), artistNames, songCounts));

        return rootView;
    }

    /**
     * Shows the songs of the artist in Cherry_Utils.selectedArtist, which the adapter sets first.
     */
    public static void showArtistSongs() {
        // Works on the latest inflated views. Called before onCreateView, it throws
        // NullPointerException.
        recyclerView.setVisibility(View.GONE);
        artistSongsFrame.setVisibility(View.VISIBLE);
        Cherry_ListArtistFragment listFragment = new Cherry_ListArtistFragment();
        // Needs Cherry_MainActivity.instance set before an artist is tapped.
        FragmentTransaction fragmentTransaction = Cherry_MainActivity.instance.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_artist_songs, listFragment);
        // Back then pops this transaction and removes the song list from the frame.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Brings the artist list back. The pager calls this on every scroll frame of this page.
     */
    public static void refresh() {
        // Only visibility changes, so the pager's repeated calls leave any song list fragment in
        // the frame.
        artistSongsFrame.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
