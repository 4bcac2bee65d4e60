/*
 * Builds the exit page's RecyclerView of app sections. Index 0 and the last index are spacer rows,
 * positions 2 and 4 are sections with a nested list, and every other position is a section with a
 * nested grid. On each bind, a section parses the JSON array stored under key plus its position,
 * turns each entry into an AppInfo with random rating, size, download and review values, and gives
 * the list to a new AppListAdapter or AppGridAdapter. A tap on a section header copies that
 * section's title and JSON into static AppConstants fields and then starts MoreAppActivity.
 */
package com.android.support.exitpage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.support.exitpage.AppResources;
import com.android.support.exitpage.MoreAppActivity;
import com.android.support.exitpage.data.AppConstants;
import com.android.support.exitpage.data.AppInfo;
import com.drarivel.myphotomusicplayer.ExpandableHeightGridView;
import com.android.support.exitpage.view.ExpandableHeightListView;
import com.balysv.materialripple.MaterialRippleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Titles by row position, spacer rows included; the titles at index 0 and lastIndex are never
     * displayed.
     */
    ArrayList<String> titles;
    /**
     * Maps key plus position to that section's JSON array text; for example, the list section at
     * position 2 reads key2.
     */
    HashMap<String, String> sectionJsonMap = new HashMap<>();

    Context context;
    Typeface typeface;
    /**
     * Computed once from the titles size at construction and used by both onCreateViewHolder and
     * onBindViewHolder to spot the bottom spacer.
     */
    int lastIndex = 0;
    String analyticsPrefix = "";

    public SectionRecyclerAdapter(Context context, ArrayList<String> titles, HashMap<String, String> sectionJsonMap, String prefix) {
        this.sectionJsonMap = sectionJsonMap;
        this.titles = titles;
        this.context = context;

        this.typeface = Typeface.createFromAsset(
                this.context.getAssets(), "fonts/TitilliumWeb-Bold.ttf");

        // With three titles this is 2, so position 2 becomes a spacer instead of a list section.
        this.lastIndex = titles.size() - 1;
        this.analyticsPrefix = prefix;
    }

    // The view type is the position: 0 is the top space, the last one the extra space,
    // 2 and 4 are list sections and every other position is a grid section.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // Spacer tests come first. If lastIndex is 2 or 4, that position gets the extra space
        // layout, never a list. With one title, position 0 also becomes the extra space.
        if (viewType == lastIndex) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.Layout.lib_exit_item_extra_space,
                    viewGroup, false);
            return new ExtraSpaceViewHolder(view);
        }
        if (viewType == 0) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.Layout.lib_exit_top_space_layout,
                    viewGroup, false);
            return new TopSpaceViewHolder(view);

        }
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.Layout.lib_exit_layout_comon_list,
                        viewGroup, false);
                return new ListSectionViewHolder(view);
            case 4:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.Layout.lib_exit_layout_comon_list,
                        viewGroup, false);
                return new ListSectionViewHolder(view);
            default:
                view = LayoutInflater.from(viewGroup.getContext()).inflate(AppResources.Layout.lib_exit_layout_comon_grid,
                        viewGroup, false);
                return new GridSectionViewHolder(view);
        }
    }
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Both spacer rows skip all parsing; every other position rebuilds its app list from JSON
        // on each bind.
        if (position == lastIndex)
            return;
        if (position == 0) {
            return;
        }

        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        JSONArray jsonArray = new JSONArray();

        try {
            // A missing key or bad JSON leaves jsonArray empty after the catch, and the section
            // shows no apps.
            jsonArray = new JSONArray(sectionJsonMap.get("key" + position));
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        // Display stats are picked at random per app on every bind from the AppConstants arrays,
        // so a section can show new values each time it is bound.
        Random rand = new Random();
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject jo = null;
            try {
                // All six fields read below must exist in an entry; if one is missing,
                // JSONException skips that entry and the loop continues.
                jo = new JSONObject(jsonArray.get(index).toString());
                AppInfo appInfo = new AppInfo(jo.getString("app_name"), jo
                        .getString("icon_url"), jo.getString("banner_url"), jo
                        .getString("pkg_name"), jo
                        .getString("app_desc"), jo
                        .getString("app_tag"), AppConstants.RATINGS[rand.nextInt(AppConstants.RATINGS.length)]
                        + "", AppConstants.SIZES[rand.nextInt(AppConstants.SIZES.length)]
                        + "", AppConstants.DOWNLOAD_COUNTS[rand.nextInt(AppConstants.DOWNLOAD_COUNTS.length)]
                        + "", AppConstants.REVIEW_COUNTS[rand.nextInt(AppConstants.REVIEW_COUNTS.length)] + "");
                apps.add(appInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The view type is the position itself, so cases 2 and 4 only ever see list holders and
        // the default case only sees grid holders.
        switch (holder.getItemViewType()) {
            case 2:
                final ListSectionViewHolder listSectionViewHolder = (ListSectionViewHolder) holder;
                MaterialRippleLayout rippleLayout2 = (MaterialRippleLayout) listSectionViewHolder.rootView.findViewById(AppResources.Id.header_view);
                rippleLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title comes from the bound position, and both values are written to
                        // static AppConstants fields before the activity is started.
                        AppConstants.selectedSectionTitle = "" + titles.get(position);
                        // The view type equals the position, so this reads the same JSON that
                        // filled the section.
                        AppConstants.selectedSectionJson = sectionJsonMap.get("key" + holder.getItemViewType());
                        Intent intent = new Intent(context, MoreAppActivity.class);
                        context.startActivity(intent);
                    }
                });
                listSectionViewHolder.titleView.setText(titles.get(position) + "");
                listSectionViewHolder.titleView.setTypeface(typeface);

                // Let the nested list keep its own touch events.
                listSectionViewHolder.listView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
                listSectionViewHolder.listView.setExpanded(true);
                // A new AppListAdapter is built for each bind, holding only the apps parsed in
                // this call.
                listSectionViewHolder.listView.setAdapter(new AppListAdapter(context, apps, analyticsPrefix));
                break;
            case 4:
                final ListSectionViewHolder listSectionViewHolder2 = (ListSectionViewHolder) holder;
                MaterialRippleLayout rippleLayout3 = (MaterialRippleLayout) listSectionViewHolder2.rootView.findViewById(AppResources.Id.header_view);
                rippleLayout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppConstants.selectedSectionTitle = "" + titles.get(position);
                        AppConstants.selectedSectionJson = sectionJsonMap.get("key" + holder.getItemViewType());
                        Intent intent = new Intent(context, MoreAppActivity.class);
                        context.startActivity(intent);
                    }
                });
                listSectionViewHolder2.titleView.setText(titles.get(position) + "");
                listSectionViewHolder2.titleView.setTypeface(typeface);

                // Same as position 2: the parent is told not to intercept, and false lets the list
                // process the touch.
                listSectionViewHolder2.listView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
                listSectionViewHolder2.listView.setExpanded(true);
                // Replaces any adapter set by an earlier bind with one over this bind's list.
                listSectionViewHolder2.listView.setAdapter(new AppListAdapter(context, apps, analyticsPrefix));
                break;
            default:
                final GridSectionViewHolder gridSectionViewbaseHolder = (GridSectionViewHolder) holder;
                MaterialRippleLayout rippleLayout1 = (MaterialRippleLayout) gridSectionViewbaseHolder.rootView.findViewById(AppResources.Id.header_view);
                rippleLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Static handoff: the last header tapped decides the title and JSON in
                        // AppConstants when MoreAppActivity is started.
                        AppConstants.selectedSectionTitle = "" + titles.get(position);
                        AppConstants.selectedSectionJson = sectionJsonMap.get("key" + holder.getItemViewType());
                        Intent intent = new Intent(context, MoreAppActivity.class);
                        context.startActivity(intent);
                    }
                });

                gridSectionViewbaseHolder.titleView.setText(titles.get(position) + "");
                gridSectionViewbaseHolder.titleView.setTypeface(typeface);
                // The parent stops intercepting once the grid is touched, and returning false
                // leaves the event to the grid.
                gridSectionViewbaseHolder.gridView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });

                gridSectionViewbaseHolder.gridView.setExpanded(true);
                // A new AppGridAdapter is given the freshly parsed list on every bind.
                gridSectionViewbaseHolder.gridView.setAdapter(new AppGridAdapter(context, apps, analyticsPrefix));
                break;
        }



    }


    @Override
    public int getItemCount() {
        // Counts every title, including the rows at index 0 and lastIndex that carry no section.
        return titles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A separate view type for each position means RecyclerView recycles a holder only into
        // the same position, which keeps casts in onBindViewHolder matching the holder class.
        return position;
    }

    /**
     * Finds the header title and nested grid once when the holder is created; rootView is the same
     * view as itemView.
     */
    class GridSectionViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        public TextView titleView;
        public ExpandableHeightGridView gridView;

        public GridSectionViewHolder(View v) {
            super(v);
            rootView = v;
            titleView = (TextView) v.findViewById(AppResources.Id.title);
            gridView = (ExpandableHeightGridView) v.findViewById(AppResources.Id.gv);

        }
    }

    /**
     * Finds the header title and nested list in the list section layout; positions 2 and 4 share
     * this holder class.
     */
    class ListSectionViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        public TextView titleView;
        public ExpandableHeightListView listView;

        public ListSectionViewHolder(View v) {
            super(v);
            rootView = v;
            titleView = (TextView) v.findViewById(AppResources.Id.title);
            listView = (ExpandableHeightListView) v.findViewById(AppResources.Id.lv);

        }
    }

    /**
     * Spacer holders keep only the inflated root, since binding returns early for them.
     */
    class ExtraSpaceViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        public ExtraSpaceViewHolder(View v) {
            super(v);
            rootView = v;
        }
    }

    class TopSpaceViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        public TopSpaceViewHolder(View v) {
            super(v);
            rootView = v;
        }
    }


}
