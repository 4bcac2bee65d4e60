/*
 * Shows the apps of one section as list rows. Each row is inflated from a layout, styled with a
 * font, and filled with the name, size, rating and download count of the AppInfo at its position,
 * with the icon loaded through Glide. A tap logs an Answers event built from the analytics prefix
 * and the app name, then opens the store details URI for the package. It falls back to the web
 * store page when no activity handles the store scheme.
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

/**
 * Package-private, so only this package can create it; the section adapters build one for each
 * list section they bind.
 */
class AppListAdapter extends BaseAdapter {
    Context context;
    Typeface typeface;
    ArrayList<AppInfo> apps;
    /**
     * One inflater is shared by every instance and set by the most recent constructor; getView
     * always inflates through it.
     */
    private static LayoutInflater inflater = null;

    String analyticsPrefix = "";

    /**
     * The caller's list is used directly, not copied, and the font asset is loaded again for each
     * adapter.
     */
    public AppListAdapter(Context c,
                          ArrayList<AppInfo> apps, String analyticsPrefix) {
        this.analyticsPrefix = analyticsPrefix;
        context = c;
        this.apps = apps;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.typeface = Typeface.createFromAsset(c.getAssets(),
                "fonts/TitilliumWeb-Regular.ttf");

    }

    @Override
    public int getCount() {
        return apps.size();
    }

    /**
     * Both getItem and getItemId give back the position itself; the row's data comes only from
     * apps.get(position).
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class AppListItemHolder {
        TextView nameView;
        ImageView iconView;
        TextView ratingView;
        TextView sizeView;
        TextView downloadCountView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh row is inflated each time, so the holder lives only
        // for this call and is not attached to the row.
        AppListItemHolder holder = new AppListItemHolder();

        View rowView;
        rowView = inflater.inflate(AppResources.Layout.lib_exit_item_list, null);
        holder.nameView = (TextView) rowView.findViewById(AppResources.Id.app_name);
        holder.ratingView = (TextView) rowView.findViewById(AppResources.Id.app_rating);
        holder.sizeView = (TextView) rowView.findViewById(AppResources.Id.app_size);
        // This is the only field the list row fills beyond the grid cell.
        holder.downloadCountView = (TextView) rowView.findViewById(AppResources.Id.app_download_num);
        holder.iconView = (ImageView) rowView.findViewById(AppResources.Id.app_icon);

        TextView appName = (TextView) rowView
                .findViewById(AppResources.Id.app_name);
        appName.setTypeface(typeface);

        // The download label gets the font, but only the separate download count view receives
        // text.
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
        // The download count is shown as stored in AppInfo; the section adapters fill it with a
        // randomly chosen string.
        holder.downloadCountView.setText(apps.get(position).getDownloadCount());

        try {
            // Load the icon, showing the default one until it arrives.
            Glide.with(
                    context).load(apps.get(position).getIconUrl()).placeholder(AppResources.Drawable.lib_exit_app_default_icon).into(
                    holder.iconView);
        } catch (Exception e) {

        }
        // Clicks use the final position captured here, so each row always acts on the same list
        // index.
        rowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same string goes into name, type and id; for example, prefix Exit and app
                // Foo log Exit Click Foo.
                Answers.getInstance().logContentView(
                        new ContentViewEvent().putContentName(
                                analyticsPrefix+" Click " + apps.get(position).getName())
                                .putContentType(analyticsPrefix+" Click "
                                        + apps.get(position).getName())
                                .putContentId(analyticsPrefix+" Click "
                                        + apps.get(position).getName()));
                // The store scheme needs an installed handler. On ActivityNotFoundException the
                // web store page for the same package id is opened, and any failure of that second
                // start propagates.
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
