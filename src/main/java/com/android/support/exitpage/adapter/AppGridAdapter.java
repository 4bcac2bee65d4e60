/*
 * Shows the apps of one section as grid cells. Each cell is inflated from a layout, styled with a
 * font, and filled with the name, size and rating of the AppInfo at its position, with the icon
 * loaded through Glide. Tapping a cell logs an Answers content-view event, then sends a view
 * intent with the store details URI for the app's package. If nothing handles that URI, it falls
 * back to the web store page. The section adapters create one instance per bound section from the
 * list they parse.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.support.exitpage.AppResources;
import com.android.support.exitpage.data.AppInfo;
import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import java.util.ArrayList;

public class AppGridAdapter extends BaseAdapter {
    Context context;
    Typeface typeface;
    ArrayList<AppInfo> apps;
    /**
     * Static, so all instances share one inflater. Each constructor replaces it with one from its
     * own context, and getView uses whichever was set last.
     */
    private static LayoutInflater inflater = null;
    String analyticsPrefix = "";

    /**
     * Keeps the caller's list reference, so later changes to it show in getCount and getView. The
     * font asset is read again for every adapter built.
     */
    public AppGridAdapter(Context c,
                          ArrayList<AppInfo> apps, String analyticsPrefix) {

        this.analyticsPrefix = analyticsPrefix;

        context = c;
        this.apps = apps;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.typeface = Typeface.createFromAsset(c.getAssets(),
                "fonts/TitilliumWeb-Regular.ttf");

    }

    public int getCount() {
        return apps.size();
    }

    /**
     * Returns the boxed position, just as getItemId returns it as a long. An AppInfo is reached
     * only by indexing apps.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public class AppGridItemHolder {
        TextView nameView;
        ImageView iconView;
        TextView ratingView;
        TextView sizeView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new cell is inflated with a null parent on every call and convertView is never used,
        // so the holder only groups this call's lookups.
        AppGridItemHolder holder = new AppGridItemHolder();

        View rowView;
        rowView = inflater.inflate(AppResources.Layout.lib_exit_item_grid, null);
        holder.nameView = (TextView) rowView.findViewById(AppResources.Id.app_name);
        holder.iconView = (ImageView) rowView.findViewById(AppResources.Id.app_icon);
        holder.ratingView = (TextView) rowView.findViewById(AppResources.Id.app_rating);
        holder.sizeView = (TextView) rowView.findViewById(AppResources.Id.app_size);

        // The download label is styled with the others, but nothing here sets its text.
        TextView appName = (TextView) rowView
                .findViewById(AppResources.Id.app_name);
        appName.setTypeface(typeface);

        TextView appDownload = (TextView) rowView
                .findViewById(AppResources.Id.app_download);
        appDownload.setTypeface(typeface);

        TextView appRating = (TextView) rowView
                .findViewById(AppResources.Id.app_rating);
        appRating.setTypeface(typeface);

        TextView appSize = (TextView) rowView
                .findViewById(AppResources.Id.app_size);
        appSize.setTypeface(typeface);

        holder.nameView.setText(apps.get(position).getName());
        holder.sizeView.setText(apps.get(position).getSize());
        holder.ratingView.setText(apps.get(position).getRating());
        try {
            // Load the icon, showing the default one until it arrives.
            Glide.with(
                    context).load(apps.get(position).getIconUrl()).placeholder(AppResources.Drawable.lib_exit_app_default_icon).into(
                    holder.iconView);
        } catch (Exception e) {

        }
        // The listener captures the final position and reads apps at that index when the tap
        // happens.
        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Name, type and id all get the same text; for example, prefix Exit and app Foo
                // give Exit Click Foo.
                Answers.getInstance().logContentView(
                        new ContentViewEvent().putContentName(
                                analyticsPrefix +" Click " + apps.get(position).getName())
                                .putContentType(analyticsPrefix+" Click "
                                        + apps.get(position).getName())
                                .putContentId(analyticsPrefix+" Click "
                                        + apps.get(position).getName()));
                // If no activity handles the store scheme, ActivityNotFoundException sends the
                // same package id to the web store page. A failure there is not caught.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="
                                    + apps.get(position).getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id="+apps.get(position).getPackageName())));
                }
            }
        });

        return rowView;
    }

}
