/*
 * Shows a vertical list built by SectionRecyclerAdapter from a list of source strings, a
 * string-to-string config map and a source name. newInstance sets the fields and also stores the
 * same values in the arguments bundle. When arguments are present, onCreateView reads the values
 * back from them before building the adapter. It then writes the config map to the static
 * AppConstants.configMap, so the fragment that last created its view sets that shared value.
 */
package com.android.support.exitpage.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.support.exitpage.AppResources;
import com.android.support.exitpage.adapter.SectionRecyclerAdapter;
import com.android.support.exitpage.data.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;

public class AdsFragment extends Fragment {

    RecyclerView recyclerView;
    SectionRecyclerAdapter adapter;
    /**
     * These defaults last only when the fragment is built with the no-argument constructor and has
     * no arguments: an empty map, an empty list and a null sourceName.
     */
    HashMap<String, String> configMap = new HashMap<>();
    ArrayList<String> sourceList = new ArrayList<>();
    String sourceName;
    /**
     * The system uses this constructor when it recreates the fragment; the values then come only
     * from the arguments.
     */
    public AdsFragment() {
    }

    /**
     * Data is held in fields; newInstance also puts it in the arguments, which a fragment recreated
     * by the system gets back.
     */
    @SuppressLint("ValidFragment")
    public AdsFragment(HashMap<String, String> configMap, ArrayList<String> sourceList, String sourceName) {
        this.configMap = configMap;
        this.sourceList = sourceList;
        this.sourceName = sourceName;
    }

    public static AdsFragment newInstance(HashMap<String, String> configMap, ArrayList<String> sourceList, String sourceName) {
        Bundle args = new Bundle();
        AdsFragment fragment = new AdsFragment(configMap, sourceList, sourceName);
        // The map is stored as a Serializable under "configMap" and cast back from the same key in
        // onCreateView.
        args.putSerializable("configMap", configMap);
        args.putStringArrayList("sourceList", sourceList);
        args.putString("sourceName", sourceName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(AppResources.Layout.lib_exit_fargment_home,
                container, false);

        recyclerView = (RecyclerView) view.findViewById(AppResources.Id.recycler_view);

        // The data comes from the arguments, which a fragment recreated by the system gets back.
        if (getArguments() != null) {
            configMap = (HashMap<String, String>) getArguments().getSerializable("configMap");
            sourceList = getArguments().getStringArrayList("sourceList");
            sourceName = getArguments().getString("sourceName");
        }
        // Built after the arguments are read, so the adapter gets the restored values.
        adapter = new SectionRecyclerAdapter(getActivity(), sourceList, configMap, sourceName);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Overwrites the static each time this view is created; AppsFragment and RecommendFragment
        // write the same field.
        AppConstants.configMap = configMap;

        return view;
    }


}
