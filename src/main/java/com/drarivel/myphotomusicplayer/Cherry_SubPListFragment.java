/*
 * Shows the songs of one playlist and opens the add-song page on request. onCreateView sets up
 * four empty lists and a database handler, then loadSongs fills them with the rows for
 * Cherry_Utils.openPlaylistId and puts them in a vertical list through PlaylistAdapter2.
 * openPlaylistId must be set before the fragment is created or loadSongs is called again.
 */
package com.drarivel.myphotomusicplayer;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cherry.musicplayer.adapter.PlaylistAdapter2;

import java.util.ArrayList;

public class Cherry_SubPListFragment extends Fragment {
	/**
	 * Static, so loadSongs works on the view of the most recently created instance.
	 */
	public static View rootView;
	Cherry_DatabaseHandler dbHandler;
	ArrayList<String> songPaths;
	ArrayList<String> songMusicIds;
	ArrayList<String> songIds;
	ArrayList<String> songTitles;
	RelativeLayout addLayout;
	public static RecyclerView recyclerView;

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.cherry_fragment_sub_plist,
				container, false);

		Cherry_SubPListFragment.rootView=rootView;

		addLayout=rootView.findViewById(R.id.add_layout);

		songTitles=new ArrayList<>();
		songIds=new ArrayList<>();
		songPaths=new ArrayList<>();
		songMusicIds=new ArrayList<>();

		dbHandler=new Cherry_DatabaseHandler(getActivity());
		loadSongs();

		addLayout.setOnClickListener(new AddClickListener());

		return rootView;
	}

	class AddClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View view) {
			// pageLevel 2 is set after the add page is requested. Code that runs during
			// showAddSongPage sees the previous value.
			Cherry_MainPListFragment.showAddSongPage();
			Cherry_Utils.pageLevel=2;
		}
	}

	/**
	 * Loads the playlist selected by Cherry_Utils.openPlaylistId. Cursor columns are read by
	 * position: 0 id, 1 title, 2 music id, 3 path.
	 */
	public void loadSongs() {
		// Clearing first makes a repeat call reload instead of appending. The four lists stay the
		// same length and index-aligned, one entry per row.
		songTitles.clear();
		songIds.clear();
		songPaths.clear();
		songMusicIds.clear();

		Cursor cursor = dbHandler.getPlaylistSongs(Cherry_Utils.openPlaylistId);

		while (cursor.moveToNext()) {
			songIds.add(cursor.getString(0));
			songTitles.add(cursor.getString(1));
			songPaths.add(cursor.getString(3));
			songMusicIds.add(cursor.getString(2));
		}
		cursor.close();

		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);

		recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
		// A new adapter is built on each load, over the same four list objects.
		recyclerView.setAdapter(new PlaylistAdapter2(getActivity(), songTitles, songIds, songPaths,songMusicIds));
	}
}
