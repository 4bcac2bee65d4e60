/*
 * Lays out an exit page as a vertical RecyclerView of sections. There is a spacer row at index 0,
 * a spacer row at the last index, and between them headed sections with a nested grid, or a list
 * at position 4. Each non-spacer row parses its apps from the JSON array stored under key plus
 * position, adds random display stats, and hands the list to a new AppGridAdapter or
 * AppListAdapter. Tapping a section header stores that section's title and JSON in static
 * AppConstants fields before starting MoreAppActivity.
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

public class SectionGridRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Titles by position; the titles at index 0 and lastIndex are never shown because those rows
     * are not bound.
     */
    ArrayList<String> titles;
    /**
     * JSON array text for each section, keyed as key plus position; for example, position 3 reads
     * key3.
     */
    HashMap<String, String> sectionJsonMap = new HashMap<>();

    Context context;
    Typeface typeface;
    /**
     * Last row index, fixed at construction; the spacer check uses this value even if titles
     * changes size later.
     */
    int lastIndex = 0;
    String analyticsPrefix = "";

    public SectionGridRecyclerAdapter(Context context, ArrayList<String> titles, HashMap<String, String> sectionJsonMap, String analyticsPrefix) {
        this.sectionJsonMap = sectionJsonMap;
        this.titles = titles;
        this.context = context;


        this.typeface = Typeface.createFromAsset(
                this.context.getAssets(), "fonts/TitilliumWeb-Bold.ttf");

        this.lastIndex = titles.size() - 1;
        this.analyticsPrefix = analyticsPrefix;
    }

    // The view type is the position: 0 is the top space, the last one the extra space,
    // 4 is a list section and every other position is a grid section.
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;
        // The lastIndex test runs before the switch. With five titles, lastIndex is 4, so position
        // 4 becomes the extra space, not a list. With one title, position 0 is also the extra
        // space.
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
    /**
     * Spacer rows have no content. Every other bind rebuilds the section's apps from JSON, so
     * nothing parsed is kept between binds.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (position == lastIndex)
            return;
        if (position == 0) {
            return;
        }

        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        JSONArray jsonArray = new JSONArray();

        try {
            // If the key is missing or the JSON is bad, jsonArray stays empty and so does the
            // section.
            jsonArray = new JSONArray(
                    sectionJsonMap.get("key" + position));
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        // Rating, size, download count and review count are picked at random from AppConstants for
        // each app on each bind, so they can differ when a section is bound again.
        Random rand = new Random();
        for (int index = 0; index < jsonArray.length(); index++) {
            JSONObject jo = null;
            try {
                // Each entry needs all six string fields. A missing one throws JSONException,
                // which drops only that entry; the rest of the section still loads.
                jo = new JSONObject(
                        jsonArray.get(index).toString());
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

        // The view type equals the position, so case 4 only meets the list holder that
        // onCreateViewHolder built for it, and the cast holds.
        switch (holder.getItemViewType()) {
            case 4:
                final ListSectionViewHolder listSectionViewHolder2 = (ListSectionViewHolder) holder;
                MaterialRippleLayout rippleLayout3 = (MaterialRippleLayout) listSectionViewHolder2.rootView.findViewById(AppResources.Id.header_view);
                rippleLayout3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The title and JSON are set as static AppConstants fields before the
                        // activity starts; both are overwritten on each header tap.
                        AppConstants.selectedSectionTitle = "" + titles.get(position);
                        // The view type equals the position, so this is the same key that filled
                        // the section.
                        AppConstants.selectedSectionJson = sectionJsonMap.get("key" + holder.getItemViewType());
                        Intent intent = new Intent(context, MoreAppActivity.class);
                        context.startActivity(intent);
                    }
                });
                listSectionViewHolder2.titleView.setText(titles.get(position) + "");
                listSectionViewHolder2.titleView.setTypeface(typeface);

                // Let the nested list keep its own touch events.
                listSectionViewHolder2.listView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
                listSectionViewHolder2.listView.setExpanded(true);
                // Each bind installs a new adapter over the list just parsed, replacing any
                // earlier one.
                listSectionViewHolder2.listView.setAdapter(new AppListAdapter(context, apps, analyticsPrefix));
                break;
            default:
                final GridSectionViewHolder gridSectionViewbaseHolder = (GridSectionViewHolder) holder;
                MaterialRippleLayout rippleLayout1 = (MaterialRippleLayout) gridSectionViewbaseHolder.rootView.findViewById(AppResources.Id.header_view);
                rippleLayout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppConstants.selectedSectionTitle = "" + titles.get(position);
                        AppConstants.selectedSectionJson = sectionJsonMap.get("key" + holder.getItemViewType());
                        Intent intent = new Intent(context, MoreAppActivity.class);
                        context.startActivity(intent);
                    }
                });

                gridSectionViewbaseHolder.titleView.setText(titles.get(position) + "");
                gridSectionViewbaseHolder.titleView.setTypeface(typeface);
                // Returning false leaves the gesture to the grid itself; the parent is only asked
                // not to take over the events.
                gridSectionViewbaseHolder.gridView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });

                // Called on every bind, before the grid gets its new adapter.
                gridSectionViewbaseHolder.gridView.setExpanded(true);
                gridSectionViewbaseHolder.gridView.setAdapter(new AppGridAdapter(context, apps, analyticsPrefix));
                break;
        }

    }


    /**
     * Includes the rows at index 0 and lastIndex, which show no section.
     */
    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Every row has its own view type, so RecyclerView reuses a holder only at the same position.
     * Each position therefore keeps the layout kind chosen for it in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }



    /**
     * Holds the header title and nested grid from the grid section layout; rootView is the same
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
     * Holds the header title and nested list from the list section layout; the header itself is
     * looked up from rootView during binding.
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
     * Spacer holders keep only their root view, since onBindViewHolder returns before touching
     * them.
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
