package com.drarivel.myphotomusicplayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import cherry.musicplayer.adapter.SongAdapter;

import java.util.ArrayList;

/**
 * Songs tab: every music track of the media library. The static views point at the latest
 * inflated instance only.
 */
public class Cherry_AllFragment extends Fragment {
    private String title;
    public static RecyclerView recyclerView;
    public static ImageView homeImage;
    SharedPreferences prefs;

    ArrayList<String> titles;
    ArrayList<String> paths;
    ArrayList<String> ids;

    /**
     * The title travels in the arguments bundle, as in Cherry_MainPListFragment.
     */
    public static Cherry_AllFragment newInstance(String title) {
        Cherry_AllFragment f = new Cherry_AllFragment();
        Bundle b = new Bundle();
        b.putString("title", title);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance; the bare constructor leaves none and this
        // throws.
        title = getArguments().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cherry_fragment_all, container, false);

        // The static field moves to each newly inflated instance; older views lose it.
        homeImage = (ImageView) rootView.findViewById(R.id.iv_home);
        prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);

        Cherry_Utils.loadTheme(getContext(), prefs, homeImage);

        // Rebuilt on every onCreateView, so the list shows the library as it was when the view was
        // made.
        titles = new ArrayList<>();
        paths = new ArrayList<>();
        ids = new ArrayList<>();
        // Projection indexes: 0 id, 1 display name, 2 file path. The display name is the title
        // that playlists store and compare, so the songs page shows the same name.
        Cursor cursor = getActivity().managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { "_id", "_display_name", "_data" }, "is_music != 0", null, null);
        while (cursor.moveToNext()) {
            // The three lists grow together, so index i names the same track in each. Keep their
            // order and length equal.
            ids.add(cursor.getString(0));
            titles.add(cursor.getString(1));
            paths.add(cursor.getString(2));
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(new SongAdapter(getActivity(), titles, paths, ids, "all"));

        return rootView;
    }
}
