/*
 * Builds a list of the audio tracks whose artist equals Cherry_Utils.selectedArtist. It scans
 * every MediaStore music entry and collects the display name, file path and id of each match into
 * parallel lists. Those lists go to a SongAdapter tagged "artist", and the RecyclerView is kept in
 * a public static field.
 */
package com.drarivel.myphotomusicplayer;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cherry.musicplayer.adapter.SongAdapter;

import java.util.ArrayList;

/**
 * Lists music tracks whose artist equals Cherry_Utils.selectedArtist.
 */
public class Cherry_ListArtistFragment extends Fragment {
  public static RecyclerView recyclerView;
  
  Context activity;
  
  ArrayList<String> ids;
  
  ArrayList<String> names;
  
  ArrayList<String> paths;
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.cherry_fragment_list_artist, container, false);
    this.activity = getActivity();
    this.names = new ArrayList<>();
    this.paths = new ArrayList<>();
    this.ids = new ArrayList<>();
    // Only music rows are returned, read by index: 0 id, 1 display name, 2 artist, 3 file path.
    Cursor cursor = getActivity().managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] { "_id", "_display_name", "artist", "_data" }, "is_music != 0", null, null);
    while (cursor.moveToNext()) {
      // A track with no artist returns null here and does not match; the tapped name is set.
      if (Cherry_Utils.selectedArtist.equals(cursor.getString(2))) {
        // The three lists stay parallel, so index i in each one describes the same track.
        this.names.add(cursor.getString(1));
        this.paths.add(cursor.getString(3));
        this.ids.add(cursor.getString(0));
      } 
    } 
    recyclerView = (RecyclerView)view.findViewById(R.id.recyclerview);
    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    // The adapter receives names, paths and ids in that order with the tag "artist".
    recyclerView.setAdapter(new SongAdapter(this.activity, this.names, this.paths, this.ids, "artist"));
    return view;
  }
}
