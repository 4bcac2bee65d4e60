/*
 * Builds a list of the audio tracks whose album equals Cherry_Utils.selectedAlbum. It scans every
 * MediaStore music entry and keeps the title, file path and id of each match in three parallel
 * lists. Those lists go to a SongAdapter tagged "albums", and the RecyclerView is kept in a public
 * static field.
 */
package com.drarivel.myphotomusicplayer;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cherry.musicplayer.adapter.SongAdapter;

import java.util.ArrayList;

/**
 * Lists music tracks whose album equals Cherry_Utils.selectedAlbum.
 */
public class Cherry_ListAlbumFragment extends Fragment {
  public static RecyclerView recyclerView;
  
  ArrayList<String> ids;
  
  ArrayList<String> paths;
  
  ArrayList<String> titles;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.cherry_fragment_list_album, container, false);
    this.titles = new ArrayList<>();
    this.paths = new ArrayList<>();
    this.ids = new ArrayList<>();
    // Only music rows are returned, and this code reads them by index: 0 id, 1 display name, 2
    // album, 3 file path.
    Cursor cursor = getActivity().managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { "_id", "_display_name", "album", "_data", "artist", "duration" }, "is_music != 0", null, null);
    while (cursor.moveToNext()) {
      // A track with no album returns null here and does not match; the tapped name is set.
      if (Cherry_Utils.selectedAlbum.equals(cursor.getString(2))) {
        Log.e("albumname", cursor.getString(2));
        Log.e("myalbumname", Cherry_Utils.selectedAlbum);
        // The three lists stay parallel, so index i in each one describes the same track.
        this.titles.add(cursor.getString(1));
        this.paths.add(cursor.getString(3));
        this.ids.add(cursor.getString(0));
      } 
    } 
    recyclerView = (RecyclerView)view.findViewById(R.id.recyclerview);
    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    // The adapter takes titles, paths and ids in that order, together with the source tag.
    recyclerView.setAdapter(new SongAdapter(getActivity(), this.titles, this.paths, this.ids, "albums"));
    return view;
  }
}
