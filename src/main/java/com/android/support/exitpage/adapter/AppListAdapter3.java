/*
 * Feeds a RecyclerView whose row kind depends on adapter position: position 0 is an empty top
 * spacer, position 4 holds a grid of recommended apps, and every other position shows one AppInfo
 * from apps as a ranked row. onCreateViewHolder picks the layout from the view type, and
 * getItemViewType sets that type equal to the position. onBindViewHolder branches on the same
 * positions, so the two methods must stay in step. Tapping a ranked row logs an analytics event
 * and opens that app's store page.
 */
package com.android.support.exitpage.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.support.exitpage.AppResources;
import com.android.support.exitpage.data.AppInfo;
import com.drarivel.myphotomusicplayer.ExpandableHeightGridView;
import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import java.util.ArrayList;

public class AppListAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backs both the row count and the ranked rows; stored by reference, so addApp and the caller
     * share the same list.
     */
    ArrayList<AppInfo> apps;

    /**
     * Shown in the grid at position 4; its size decides whether the grid's loading bar is visible.
     */
    ArrayList<AppInfo> recommendedApps = new ArrayList<>();

    Context context;
    /**
     * Put in front of every analytics name logged on a row click, and passed on to the grid
     * adapter.
     */
    String logPrefix = "";

    /**
     * Both typefaces are loaded from the app's assets once per adapter; the rows apply only the
     * regular one.
     */
    Typeface regularFont;
    Typeface boldFont;


    /**
     * The lists are kept as passed, not copied, so changes made to them by the caller show up on
     * the next rebind.
     */
    public AppListAdapter3(Context context, ArrayList<AppInfo> apps, ArrayList<AppInfo> recommendedApps, String logPrefix) {
        this.apps = apps;
        this.recommendedApps = recommendedApps;
        this.context = context;
        this.logPrefix = logPrefix;
        this.boldFont = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
        this.regularFont = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Regular.ttf");

    }

    /**
     * Appends at the end and refreshes every row, which also rebinds position 4 and so checks the
     * loading bar again.
     */
    public void addApp(AppInfo app) {
        apps.add(app);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view type equals the position, so 0 gets the spacer, 4 the grid, and any other
        // position, such as 1, 2, 3 or 5, a ranked app row.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout.lib_exit_top_space_layout, parent, false);

            RecyclerView.ViewHolder vh = new TopSpaceViewHolder(v);
            return vh;
        } else if(viewType == 4){
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout.lib_exit_recomonded_item_layout, parent, false);

            RecyclerView.ViewHolder vh = new RecommendedViewHolder(v);
            return vh;
        }
        else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout.lib_exit_new_item_layout, parent, false);

            RecyclerView.ViewHolder vh = new AppViewHolder(v);
            return vh;

        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Position 0 needs no binding; only the grid at position 4 does any work in this branch.
        if(position == 0 || position == 4) {
            if(position == 4){


                RecommendedViewHolder rdholder = (RecommendedViewHolder)holder;
                rdholder.appGrid.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        // Keep the parent list from intercepting the grid's touches.
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        // Returning false leaves the event unconsumed, so the grid still scrolls
                        // and handles taps itself.
                        return false;
                    }
                });
                rdholder.appGrid.setExpanded(true);

                // A new grid adapter is built on every bind around the current recommendedApps
                // list, so a rebind after that list fills shows the new entries.
                AppGridAdapter reccondedAppAdapter = new AppGridAdapter(context, recommendedApps,  logPrefix);
                rdholder.appGrid.setAdapter(reccondedAppAdapter);
                // An empty list counts as still loading: the spinner stays visible until a later
                // bind finds at least one entry.
                if(recommendedApps.size()>0) {
                    android.util.Log.w("msg", "RecomndedApps true" + recommendedApps.size());
                    rdholder.loadingBar.setVisibility(View.GONE);
                }
                else {
                    android.util.Log.w("msg", "RecomndedApps false" + recommendedApps.size());
                    rdholder.loadingBar.setVisibility(View.VISIBLE);

                }
            }
        }
        else {


            // The cast holds because every position other than 0 and 4 gets an AppViewHolder from
            // onCreateViewHolder.
            final AppViewHolder appVH = (AppViewHolder)holder;
            appVH.nameText.setText(apps.get(position).getName());
            appVH.sizeText.setText(apps.get(position).getSize());
            appVH.ratingText.setText(apps.get(position).getRating());
            ((TextView)appVH.rootView.findViewById(AppResources.Id.app_name)).setTypeface(regularFont);
            ((TextView)appVH.rootView.findViewById(AppResources.Id.app_download)).setTypeface(regularFont);
            ((TextView)appVH.rootView.findViewById(AppResources.Id.app_rating)).setTypeface(regularFont);
            ((TextView)appVH.rootView.findViewById(AppResources.Id.app_size)).setTypeface(regularFont);
            ((TextView)appVH.rootView.findViewById(AppResources.Id.app_update_time)).setText(apps.get(position).getUpdateTime());
            ((TextView)appVH.rootView.findViewById(AppResources.Id.app_version)).setText(apps.get(position).getVersion());

            // Positions 1 to 3 get a medal drawable and empty rank text, and only position 1 shows
            // the new/hot label. Later positions show the position itself as rank text, so
            // position 5 reads "5" because position 4 is the grid.
            if (position == 1) {

                ((TextView) appVH.rootView.findViewById(AppResources.Id.app_rank)).setCompoundDrawablesWithIntrinsicBounds(AppResources.Drawable.lib_exit_first, 0, 0, 0);
                ((ImageView) appVH.rootView.findViewById(AppResources.Id.label_new_hot)).setVisibility(View.VISIBLE);
                ((TextView) appVH.rootView.findViewById(AppResources.Id.app_rank)).setText("");
            } else if (position == 2) {
                ((TextView) appVH.rootView.findViewById(AppResources.Id.app_rank)).setCompoundDrawablesWithIntrinsicBounds(AppResources.Drawable.lib_exit_second, 0, 0, 0);
                ((ImageView) appVH.rootView.findViewById(AppResources.Id.label_new_hot)).setVisibility(View.GONE);
                ((TextView) appVH.rootView.findViewById(AppResources.Id.app_rank)).setText("");

            } else if (position == 3) {
                ((TextView) appVH.rootView.findViewById(AppResources.Id.app_rank)).setCompoundDrawablesWithIntrinsicBounds(AppResources.Drawable.lib_exit_third, 0, 0, 0);
                ((ImageView) appVH.rootView.findViewById(AppResources.Id.label_new_hot)).setVisibility(View.GONE);
                ((TextView) appVH.rootView.findViewById(AppResources.Id.app_rank)).setText("");

            }  else {
                ((TextView) appVH.rootView.findViewById(AppResources.Id.app_rank)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ((TextView) appVH.rootView.findViewById(AppResources.Id.app_rank)).setText(""+position);
                ((TextView) appVH.rootView.findViewById(AppResources.Id.app_rank)).setTypeface(regularFont);
                ((ImageView) appVH.rootView.findViewById(AppResources.Id.label_new_hot)).setVisibility(View.GONE);

            }
            // Any exception thrown while starting the icon load is caught and ignored, so the row
            // still binds; the default icon shows until the image arrives.
            try {
                Glide.with(context).load(apps.get(position).getIconUrl()).placeholder(AppResources.Drawable.lib_exit_app_default_icon).into(appVH.iconView);
            }catch (Exception e){

            }

            appVH.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The same string fills the name, type and id; for example, prefix "Exit" and
                    // an app named "Foo" give "Exit Click Foo" in all three.
                    Answers.getInstance().logContentView(new ContentViewEvent()
                            .putContentName(logPrefix + " Click " + apps.get(position).getName())
                            .putContentType(logPrefix + " Click " + apps.get(position).getName())
                            .putContentId(logPrefix + " Click " + apps.get(position).getName()));

                    // Tries the store app's market: link first; if no activity can handle it,
                    // falls back to the web details page for the same package name.
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apps.get(position).getPackageName())));
                    } catch (ActivityNotFoundException anfe) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(position).getPackageName())));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts every apps entry, including those at indices 0 and 4, which are drawn as the
        // spacer and the grid and never as rows.
        return apps.size();
    }

    // Each position is its own view type: 0 is the top space, 4 the recommended grid.
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Caches the name, rating, size and icon views; the other row views are looked up through
     * rootView on each bind.
     */
    class AppViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        TextView sizeText;
        TextView ratingText;
        ImageView iconView;
        View rootView;

        public AppViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            nameText = (TextView) rootView.findViewById(AppResources.Id.app_name);
            ratingText = (TextView) rootView.findViewById(AppResources.Id.app_rating);
            sizeText = (TextView) rootView.findViewById(AppResources.Id.app_size);
            iconView = (ImageView) rootView.findViewById(AppResources.Id.app_icon);
        }
    }

    class TopSpaceViewHolder extends RecyclerView.ViewHolder {

        View rootView;

        public TopSpaceViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
        }
    }

    /**
     * Holds the grid and its loading bar, both found by id in the recommended layout.
     */
    class RecommendedViewHolder extends RecyclerView.ViewHolder {


        View rootView;
        public ExpandableHeightGridView appGrid;
        public ProgressBar loadingBar;

        public RecommendedViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            appGrid = (ExpandableHeightGridView) rootView.findViewById(AppResources.Id.gv);
            loadingBar = (ProgressBar) rootView.findViewById(AppResources.Id.loadingView);

        }
    }
}
