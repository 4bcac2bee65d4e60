/*
 * Lists every device track that MediaStore flags as music, with a tick state, so the user can
 * choose which tracks belong to the playlist named by Cherry_Utils.openPlaylistId. onCreateView
 * snapshots the playlist's current titles and pre-ticks matching tracks. toggleSong flips one
 * tick, and saveSelections writes only the difference from the snapshot. All state is static, so
 * toggleSong and saveSelections rely on onCreateView having run first. The add button saves, then
 * returns to the playlist's song page.
 */
package com.drarivel.myphotomusicplayer;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cherry.musicplayer.adapter.AddSongAdapter;

import java.util.ArrayList;

/**
 * Add song fragment of playlist page
 */
public class Cherry_PListAddSongFragment extends Fragment {

    RelativeLayout addLayout;
    /**
     * Parallel lists in MediaStore row order: songTitles, songPaths and songIds come from the
     * DISPLAY_NAME, DATA and _ID columns, and checkedStates holds "1" for a ticked row and "0"
     * otherwise.
     */
    static ArrayList<String> songTitles;
    static ArrayList<String> songPaths;
    static ArrayList<String> songIds;
    /**
     * Snapshot taken when the view opened; saveSelections compares against it, not against the
     * database.
     */
    static ArrayList<String> existingSongTitles;
    static ArrayList<String> checkedStates;
    public static RecyclerView recyclerView;
    public static AddSongAdapter adapter;
    public static Cherry_DatabaseHandler databaseHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cherry_fragment_plist_add_song, container, false);

        addLayout = (RelativeLayout) rootView.findViewById(R.id.add_layout);
        songIds = new ArrayList<>();
        databaseHandler = new Cherry_DatabaseHandler(getActivity());
        existingSongTitles = new ArrayList<>();
        // Rows of the playlist named by Cherry_Utils.openPlaylistId. Column 1 is compared with the
        // MediaStore DISPLAY_NAME.
        Cursor cursor = databaseHandler.getPlaylistSongs(Cherry_Utils.openPlaylistId);
        while (cursor.moveToNext()) {
            existingSongTitles.add(cursor.getString(1));
        }
        cursor.close();

        checkedStates = new ArrayList<>();
        songPaths = new ArrayList<>();
        songTitles = new ArrayList<>();
        addLayout.setOnClickListener(new AddSongClickListener());
        // Returns only rows whose IS_MUSIC is nonzero. The projection order fixes the column
        // indexes read below: 0 is _ID, 2 is DISPLAY_NAME and 3 is DATA.
        Cursor cursor2 = getActivity().managedQuery(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media._ID,
                        MediaStore.Audio.Media.ARTIST,
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        MediaStore.Audio.Media.DATA,
                        MediaStore.Audio.Media.TITLE,
                        MediaStore.Audio.Media.DURATION
                }, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, null);

        while(cursor2.moveToNext())
        {
            songTitles.add(cursor2.getString(2));
            songPaths.add(cursor2.getString(3));
            songIds.add(cursor2.getString(0));
            // A track starts ticked when its display name equals any existing title. For example,
            // two files named song.mp3 in different folders both start ticked if the playlist
            // holds one song.mp3.
            boolean matched = false;
            for (int i=0;i<existingSongTitles.size();i++)
            {
                if (existingSongTitles.get(i).equals(cursor2.getString(2)))
                {
                    matched = true;
                    checkedStates.add("1");
                    break;
                }
            }
            if (!matched)
                checkedStates.add("0");
        }


        adapter = new AddSongAdapter(getActivity(), songTitles, checkedStates, songIds);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);

        return rootView;
    }

    /**
     * Flips the flag at pos, so "1" becomes "0" and anything else becomes "1", then redraws the
     * list. Nothing is written until saveSelections.
     */
    public static void toggleSong(int pos) {
        if (checkedStates.get(pos).equals("1"))
            checkedStates.set(pos, "0");
        else
            checkedStates.set(pos, "1");
        adapter.notifyDataSetChanged();
        recyclerView.invalidate();
    }

    /**
     * Works out the change against the snapshot taken when the view opened. Unchecked tracks that
     * were present are deleted from this playlist by path, and checked tracks that were absent are added. Unchanged
     * rows cause no database writes.
     */
    public static void saveSelections() {

        for (int i = 0; i < checkedStates.size(); i++)
        {
            if (!checkedStates.get(i).equals("1"))
            {
                for (int j = 0; j < existingSongTitles.size(); j++)
                {
                    if (existingSongTitles.get(j).equals(songTitles.get(i)))
                    {
                        // Presence was decided by title, but the delete uses this row's path.
                        databaseHandler.deleteSongByPath(songPaths.get(i), Cherry_Utils.openPlaylistId);
                        break;
                    }
                }
            }
            else
            {
                boolean alreadyAvailable = false;
                for (int j = 0; j < existingSongTitles.size(); j++)
                {

                    if (existingSongTitles.get(j).equals(songTitles.get(i)))
                    {
                        alreadyAvailable = true;
                    }
                }
                // A track that is ticked and was absent from the snapshot is added with its title,
                // path, playlist id and MediaStore id.
                if (!alreadyAvailable)
                    databaseHandler.addSong(songTitles.get(i), songPaths.get(i), Cherry_Utils.openPlaylistId, 
                            songIds.get(i));
            }
        }
    }

    class AddSongClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            // Saves first, then sets the page level and shows the open playlist's song page.
            saveSelections();
            Cherry_Utils.pageLevel = 1;
            Cherry_MainPListFragment.showSubPlaylist();
        }
    }
}
