/*
 * Binds a flat list of AppInfo rows into a RecyclerView. Row 0 is a heading that shows a result
 * count, any row whose name matches "RecomondedCode" is a second heading, and every other row is
 * an app card with a rank, an icon and details. getItemViewType hands back the position itself, so
 * onCreateViewHolder and onBindViewHolder both look up apps by that number to decide which holder
 * to build and how to fill it. Tapping an app card logs an Answers content-view event under the
 * adapter's category, then opens the app's store page through a market URI, falling back to the
 * web URL.
 */
package com.android.support.exitpage.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.support.exitpage.AppResources;
import com.android.support.exitpage.data.AppInfo;
import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import java.util.ArrayList;

public class AppListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;
    ArrayList<AppInfo> apps;
    /**
     * Both typefaces are read from assets once in the constructor and shared by every bound row
     * rather than loaded per bind.
     */
    Typeface boldTypeface;
    Typeface regularTypeface;
    /**
     * Prefixes every click event text; the constructor replaces this empty default with the
     * caller's value.
     */
    String category = "";

    public AppListAdapter2(Context context,ArrayList<AppInfo> apps, String category) {

        this.apps=apps;
        this.context=context;
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
        regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Regular.ttf");
        this.category = category;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v;

        // viewType equals the position (see getItemViewType), so this reads the row's own AppInfo.
        // String.matches treats "RecomondedCode" as a regex, and since it has no special
        // characters it only matches that exact whole name.
        if (viewType==0 ||apps.get(viewType).getName().matches("RecomondedCode")) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout.lib_exit_item_search_extra, parent, false);

            viewHolder = new TitleViewHolder(v);

        } else

        {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout.lib_exit_new_item_layout, parent, false);

            viewHolder = new AppViewHolder(v);

        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Position 0 always gets the search heading, built from that row's result count; a count
        // of 12 shows "Search Found 12".
        if(holder.getItemViewType()==0){

            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.titleView.setText("Search Found "+apps.get(position).getResultCount());
            titleViewHolder.titleView.setTypeface(boldTypeface);

        }
        else if(apps.get(holder.getItemViewType()).getName().matches("RecomondedCode")) {

            // Rows named "RecomondedCode" reuse the title layout but show a fixed heading instead
            // of app details.
            TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
            titleViewHolder.titleView.setText("We Recommended");
            titleViewHolder.titleView.setTypeface(boldTypeface);
        }
        else {

            // The cast holds because onCreateViewHolder built an AppViewHolder for this same type.
            // The fields below are filled from the entry at this position.
            AppViewHolder appViewHolder = (AppViewHolder) holder;

            appViewHolder.nameView.setText(apps.get(position).getName());
            appViewHolder.sizeView.setText(apps.get(position).getSize());
            appViewHolder.ratingView.setText(apps.get(position).getRating());

            ((TextView) appViewHolder.root.findViewById(AppResources.Id.app_name)).setTypeface(regularTypeface);
            ((TextView) appViewHolder.root.findViewById(AppResources.Id.app_download)).setTypeface(regularTypeface);
            ((TextView) appViewHolder.root.findViewById(AppResources.Id.app_rating)).setTypeface(regularTypeface);
            ((TextView) appViewHolder.root.findViewById(AppResources.Id.app_size)).setTypeface(regularTypeface);

            ((TextView) appViewHolder.root.findViewById(AppResources.Id.app_update_time)).setText(apps.get(position).getUpdateTime());
            ((TextView) appViewHolder.root.findViewById(AppResources.Id.app_version)).setText(apps.get(position).getVersion());

            // Because row 0 is the heading, position doubles as the app's rank. Positions 1 to 3
            // get a medal drawable and empty text, while every other rank shows its number, so
            // position 7 shows "7". Every branch hides label_new_hot.
            if (position == 1) {
                ((TextView) appViewHolder.root.findViewById(AppResources.Id.app_rank)).setCompoundDrawablesWithIntrinsicBounds(AppResources.Drawable.lib_exit_first, 0, 0, 0);
                ((ImageView) appViewHolder.root.findViewById(AppResources.Id.label_new_hot)).setVisibility(View.GONE);
                ((TextView) appViewHolder.root.findViewById(AppResources.Id.app_rank)).setText("");
            } else if (position == 2) {
                ((TextView) appViewHolder.root.findViewById(AppResources.Id.app_rank)).setCompoundDrawablesWithIntrinsicBounds(AppResources.Drawable.lib_exit_second, 0, 0, 0);
                ((ImageView) appViewHolder.root.findViewById(AppResources.Id.label_new_hot)).setVisibility(View.GONE);
                ((TextView) appViewHolder.root.findViewById(AppResources.Id.app_rank)).setText("");
            } else if (position == 3) {
                ((TextView) appViewHolder.root.findViewById(AppResources.Id.app_rank)).setCompoundDrawablesWithIntrinsicBounds(AppResources.Drawable.lib_exit_third, 0, 0, 0);
                ((ImageView) appViewHolder.root.findViewById(AppResources.Id.label_new_hot)).setVisibility(View.GONE);
                ((TextView) appViewHolder.root.findViewById(AppResources.Id.app_rank)).setText("");
            } else {
                ((TextView) appViewHolder.root.findViewById(AppResources.Id.app_rank)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ((TextView) appViewHolder.root.findViewById(AppResources.Id.app_rank)).setText("" + (position));
                ((TextView) appViewHolder.root.findViewById(AppResources.Id.app_rank)).setTypeface(regularTypeface);
                ((ImageView) appViewHolder.root.findViewById(AppResources.Id.label_new_hot)).setVisibility(View.GONE);
            }


            // Any exception thrown while setting up the Glide request is swallowed, so the rest of
            // the card stays bound.
            try {

                Glide.with(context).load(apps.get(position).getIconUrl()).placeholder(AppResources.Drawable.lib_exit_app_default_icon).into(appViewHolder.iconView);
            } catch (Exception e) {

            }


            // The listener reads apps at the position captured when this row was bound.
            appViewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The same "category Click name" text is used as the event's name, type and
                    // id; category "Games" and app "Foo" give "Games Click Foo".
                    Answers.getInstance().logContentView(new ContentViewEvent()
                            .putContentName(category + " Click " + apps.get(position).getName())
                            .putContentType(category + " Click " + apps.get(position).getName())
                            .putContentId(category + " Click " + apps.get(position).getName()));


                    // The market URI is tried first. ActivityNotFoundException means no installed
                    // activity handles it, so the https store page is opened instead.
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apps.get(position).getPackageName())));

                    } catch (ActivityNotFoundException anfe) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(position).getPackageName())));

                    }

                }
            });
        }

    }

    /**
     * Returning the position gives every row its own view type, which is what lets
     * onCreateViewHolder pick the layout from apps.get(viewType).
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Counts every entry, heading rows included.
        return apps.size();
    }

    /**
     * Holder for both kinds of heading row; titleView is looked up once from the title id.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {

        View root;

        public TitleViewHolder(View v) {

            super(v);
            root = v;
            titleView = (TextView) v.findViewById(AppResources.Id.title);

        }

        TextView titleView;

    }

    /**
     * Caches the name, rating, size and icon views; the other card views are found through root on
     * each bind.
     */
    class AppViewHolder extends RecyclerView.ViewHolder {
        View root;

        public AppViewHolder(View v) {

            super(v);
            root = v;
            nameView = (TextView) v.findViewById(AppResources.Id.app_name);
            ratingView = (TextView) v.findViewById(AppResources.Id.app_rating);
            sizeView = (TextView) v.findViewById(AppResources.Id.app_size);
            iconView = (ImageView) v.findViewById(AppResources.Id.app_icon);
        }

        TextView nameView, ratingView, sizeView;
        ImageView iconView;


    }

}
