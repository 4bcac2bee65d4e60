/*
 * Shows a vertical list built by SectionGridRecyclerAdapter from a list of item strings, a
 * string-to-string config map and a title. newInstance sets the fields and also stores the same
 * values in the arguments bundle. When arguments are present, onCreateView reads the values back
 * from them before building the adapter. It then writes the config map to the static
 * AppConstants.configMap, which AdsFragment and RecommendFragment also write.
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
import com.android.support.exitpage.adapter.SectionGridRecyclerAdapter;
import com.android.support.exitpage.data.AppConstants;

import java.util.ArrayList;
import java.util.HashMap;

public class AppsFragment extends Fragment {

    RecyclerView recyclerView;
    SectionGridRecyclerAdapter adapter;
    HashMap<String, String> configMap = new HashMap<>();
    ArrayList<String> itemList = new ArrayList<>();
    /**
     * Starts as an empty string, so without arguments the adapter gets "" rather than null as its
     * title.
     */
    String title = "";
    /**
     * The system uses this constructor when it recreates the fragment; the values then come only
     * from the arguments.
     */
    public AppsFragment() {
    }

    /**
     * Values live in fields; newInstance also puts them in the arguments, which a fragment recreated
     * by the system gets back.
     */
    @SuppressLint("ValidFragment")
    public AppsFragment(HashMap<String, String> configMap, ArrayList<String> itemList, String title) {
        this.configMap = configMap;
        this.itemList = itemList;
        this.title = title;
    }

    public static AppsFragment newInstance(HashMap<String, String> configMap, ArrayList<String> itemList, String title) {
        Bundle args = new Bundle();
        AppsFragment fragment = new AppsFragment(configMap, itemList, title);
        // The map is stored as a Serializable under "configMap" and cast back from the same key in
        // onCreateView.
        args.putSerializable("configMap", configMap);
        args.putStringArrayList("itemList", itemList);
        args.putString("title", title);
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
            itemList = getArguments().getStringArrayList("itemList");
            title = getArguments().getString("title");
        }
        // Built after the arguments are read, so the adapter gets the restored values.
        adapter = new SectionGridRecyclerAdapter(getActivity(), itemList, configMap, title);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Overwrites the shared static each time this view is created; the last fragment to create
        // its view decides the value.
        AppConstants.configMap = configMap;
        return view;
    }
}
