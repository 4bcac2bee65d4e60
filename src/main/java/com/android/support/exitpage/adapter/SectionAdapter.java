/*
 * Lays out a scrolling page of app sections, one row per title, each filled from a JSON string
 * kept in jsonByKey under "key" plus its position. Since getItemViewType returns the position,
 * create and bind both switch on it: row 0 and the last row are spacers, row 1 is a three-app
 * special card, row 4 is a nested list, and the rest are nested grids. Binding parses the JSON
 * into AppInfo objects with random rating, size, update time and version. Tapping an app logs an
 * Answers event and opens its store page. Tapping a section header writes its title and JSON to
 * static AppConstants fields and starts MoreAppActivity.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.support.exitpage.AppResources;
import com.android.support.exitpage.MoreAppActivity;
import com.android.support.exitpage.data.AppConstants;
import com.android.support.exitpage.data.AppInfo;
import com.drarivel.myphotomusicplayer.ExpandableHeightGridView;
import com.android.support.exitpage.view.ExpandableHeightListView;
import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;
    ArrayList<String> titles;
    Typeface boldTypeface;
    /**
     * Keys are "key" followed by a row position, and each value is the JSON array text for that
     * section; the constructor replaces this empty default with the caller's map.
     */
    HashMap<String, String> jsonByKey = new HashMap<>();
    String category = "";

    public SectionAdapter(Context context, ArrayList<String> titles, HashMap<String, String> jsonByKey, String category) {
        this.jsonByKey = jsonByKey;

        this.titles = titles;
        this.context = context;
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
        // onCreateViewHolder and onBindViewHolder both compare against lastIndex. An empty titles
        // list gives -1, which no position matches.
        lastIndex = titles.size() - 1;
        this.category = category;

    }

    /**
     * Field initializers run before the constructor body, so the value the constructor computes is
     * the one that remains.
     */
    int lastIndex = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View v;

        // The last-row check runs before the switch, so it wins over every case. With 6 titles
        // lastIndex is 5: row 0 is top space, 1 the card, 2 and 3 grids, 4 the list and 5 extra
        // space. With 5 titles, row 4 becomes extra space and no list appears.
        if (viewType == lastIndex) {
            v = LayoutInflater.from(parent.getContext())
                    .inflate(AppResources.Layout.lib_exit_item_extra_space, parent, false);

            viewHolder = new ExtraSpaceViewHolder(v);
            return viewHolder;
        }

        switch (viewType) {
            case 0:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(AppResources.Layout.lib_exit_top_space_layout, parent, false);

                viewHolder = new TopSpaceViewHolder(v);
                break;
            case 1:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(AppResources.Layout.lib_exit_layout_special_card, parent, false);

                viewHolder = new CardViewHolder(v);
                break;

            case 4:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(AppResources.Layout.lib_exit_layout_comon_list, parent, false);
                viewHolder = new ListViewHolder(v);
                break;

            // Any type not matched above, such as 2, 3, or 5 and higher when not the last row,
            // gets the grid layout.
            default:
                v = LayoutInflater.from(parent.getContext())
                        .inflate(AppResources.Layout.lib_exit_layout_comon_grid, parent, false);
                viewHolder = new GridViewHolder(v);
                break;

        }
        return viewHolder;

    }

    /**
     * Fills the special card from the first three apps and wires its header to open the full
     * section. It expects at least three entries, because the Glide calls swallow errors but the
     * text lines read apps.get(0) to apps.get(2) outside any try. The header title and the JSON
     * handed on are always those of row 1.
     */
    public void bindSpecialCard(final Context context, View v, final ArrayList<AppInfo> apps) {
        final View app1 = v.findViewById(AppResources.Id.app1);
        final View app2 = v.findViewById(AppResources.Id.app2);
        final View app3 = v.findViewById(AppResources.Id.app3);

        // These local typefaces are created on every call and shadow the boldTypeface field.
        Typeface regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Regular.ttf");
        Typeface boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Bold.ttf");
        ((TextView) v.findViewById(AppResources.Id.header_title)).setTypeface(boldTypeface);
        ((TextView) v.findViewById(AppResources.Id.header_title)).setText(titles.get(1) + "");

        // Each of the three slots gets its own fixed background resource.
        app1.setBackgroundResource(AppResources.Drawable.lib_exit_home_special_item_bg_red);
        app2.setBackgroundResource(AppResources.Drawable.lib_exit_home_special_item_bg_blue);
        app3.setBackgroundResource(AppResources.Drawable.lib_exit_home_special_item_bg_violet);

        try {
            Glide.with(context).load(apps.get(0).getIconUrl()).placeholder(AppResources.Drawable.lib_exit_app_default_icon).into((ImageView) app1.findViewById(AppResources.Id.app_icon));

        } catch (Exception e) {

        }
        try {
            Glide.with(context).load(apps.get(1).getIconUrl()).placeholder(AppResources.Drawable.lib_exit_app_default_icon).into((ImageView) app2.findViewById(AppResources.Id.app_icon));
        } catch (Exception e) {

        }

        try {
            Glide.with(context).load(apps.get(2).getIconUrl()).placeholder(AppResources.Drawable.lib_exit_app_default_icon).into((ImageView) app3.findViewById(AppResources.Id.app_icon));
        } catch (Exception e) {

        }

        ((TextView) app1.findViewById(AppResources.Id.app_name)).setText(apps.get(0).getName());
        ((TextView) app2.findViewById(AppResources.Id.app_name)).setText(apps.get(1).getName());
        ((TextView) app3.findViewById(AppResources.Id.app_name)).setText(apps.get(2).getName());

        ((TextView) app1.findViewById(AppResources.Id.app_rating)).setText(apps.get(0).getRating());
        ((TextView) app2.findViewById(AppResources.Id.app_rating)).setText(apps.get(1).getRating());
        ((TextView) app3.findViewById(AppResources.Id.app_rating)).setText(apps.get(2).getRating());

        ((TextView) app1.findViewById(AppResources.Id.app_size)).setText(apps.get(0).getSize());
        ((TextView) app2.findViewById(AppResources.Id.app_size)).setText(apps.get(1).getSize());
        ((TextView) app3.findViewById(AppResources.Id.app_size)).setText(apps.get(2).getSize());

        ((TextView) app1.findViewById(AppResources.Id.app_name)).setTypeface(regularTypeface);
        ((TextView) app2.findViewById(AppResources.Id.app_name)).setTypeface(regularTypeface);
        ((TextView) app3.findViewById(AppResources.Id.app_name)).setTypeface(regularTypeface);

        ((TextView) app1.findViewById(AppResources.Id.app_download)).setTypeface(regularTypeface);
        ((TextView) app2.findViewById(AppResources.Id.app_download)).setTypeface(regularTypeface);
        ((TextView) app3.findViewById(AppResources.Id.app_download)).setTypeface(regularTypeface);

        ((TextView) app1.findViewById(AppResources.Id.app_rating)).setTypeface(regularTypeface);
        ((TextView) app2.findViewById(AppResources.Id.app_rating)).setTypeface(regularTypeface);
        ((TextView) app3.findViewById(AppResources.Id.app_rating)).setTypeface(regularTypeface);

        ((TextView) app1.findViewById(AppResources.Id.app_size)).setTypeface(regularTypeface);
        ((TextView) app2.findViewById(AppResources.Id.app_size)).setTypeface(regularTypeface);
        ((TextView) app3.findViewById(AppResources.Id.app_size)).setTypeface(regularTypeface);


        // Each slot's listener is tied to a fixed index, so the first slot always opens
        // apps.get(0). The event text follows the same "category Click name" pattern as the other
        // adapters.
        app1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName(category + " Click " + apps.get(0).getName())
                        .putContentType(category + " Click " + apps.get(0).getName())
                        .putContentId(category + " Click " + apps.get(0).getName()));

                // The https store page is opened only when no activity handles the market URI.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apps.get(0).getPackageName())));

                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(0).getPackageName())));

                }
            }
        });

        app2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName(category + " Click " + apps.get(1).getName())
                        .putContentType(category + " Click " + apps.get(1).getName())
                        .putContentId(category + " Click " + apps.get(1).getName()));

                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apps.get(1).getPackageName())));

                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(1).getPackageName())));

                }
            }
        });

        app3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Answers.getInstance().logContentView(new ContentViewEvent()
                        .putContentName(category + " Click " + apps.get(2).getName())
                        .putContentType(category + " Click " + apps.get(2).getName())
                        .putContentId(category + " Click " + apps.get(2).getName()));

                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apps.get(2).getPackageName())));

                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(2).getPackageName())));

                }
            }
        });


        ((MaterialRippleLayout) v.findViewById(AppResources.Id.header_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These shared static fields are written before the activity starts. They hold row
                // 1's title and the same "key1" JSON this card was built from.
                AppConstants.selectedSectionTitle = titles.get(1) + "";
                AppConstants.selectedSectionJson = jsonByKey.get("key" + 1);

                Intent intent = new Intent(context, MoreAppActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Keeps the bound position in a final local so the header listeners below can read the
        // title for it.
        final int p = position;

        // Spacer rows carry no data. The last row is checked first, so with a single title, where
        // lastIndex is 0, that row also returns here.
        if (position == lastIndex) {
            return;
        }

        if (position == 0) {
            return;
        }


        // apps starts empty and gains one entry per JSON object that has all six string fields. If
        // one is missing, getString throws JSONException and that object is skipped.
        ArrayList<AppInfo> apps = new ArrayList<>();
        JSONArray array = new JSONArray();

        try {
            // A missing key or malformed JSON leaves array empty, and the section shows no apps.
            array = new JSONArray(jsonByKey.get("key" + position));
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        // A new Random per bind means the generated details can change each time a section is
        // rebound.
        Random r = new Random();
        for (int i = 0; i < array.length(); i++){

            JSONObject innerObject = null;
            try {
                // Each element is turned back into text and reparsed into its own JSONObject.
                innerObject = new JSONObject(array.get(i).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // Each pick such as r.nextInt((RATINGS.length-1) + 1 - 0) reduces to
                // r.nextInt(RATINGS.length), an index from 0 to length-1, so a five-entry array
                // yields 0 to 4.
                apps.add(new AppInfo(
                        innerObject.getString("app_name"),
                        innerObject.getString("icon_url"),
                        innerObject.getString("banner_url"),
                        innerObject.getString("pkg_name"),
                        innerObject.getString("app_desc"),
                        innerObject.getString("app_tag"),
                        ""+(AppConstants.RATINGS[0 + r.nextInt((AppConstants.RATINGS.length-1) + 1 - 0)]),
                        ""+(AppConstants.SIZES[0 + r.nextInt((AppConstants.SIZES.length-1) + 1 - 0)]),
                        ""+(AppConstants.updateTimes[0 + r.nextInt((AppConstants.updateTimes.length-1) + 1 - 0)]),
                        ""+(AppConstants.versions[0 + r.nextInt((AppConstants.versions.length-1) + 1 - 0)])
                ));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The type equals the position, so 1 is the card, 4 the list and anything else reaching
        // here a grid; row 0 and the last row have already returned.
        switch (holder.getItemViewType()) {
            case 1:
                CardViewHolder vh = (CardViewHolder) holder;

                bindSpecialCard(context, vh.root, apps);
                break;
            case 4:
                ListViewHolder listViewHolder = (ListViewHolder) holder;

                ((MaterialRippleLayout) listViewHolder.root.findViewById(AppResources.Id.header_view)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppConstants.selectedSectionTitle = titles.get(p) + "";
                        // holder.getItemViewType() equals the position, so this reads the same key
                        // the list was parsed from. The fields are set before startActivity.
                        AppConstants.selectedSectionJson = jsonByKey.get("key" + holder.getItemViewType());

                        Intent intent = new Intent(context, MoreAppActivity.class);
                        context.startActivity(intent);
                    }
                });

                // The heading text comes from titles at the same position as the JSON key.
                listViewHolder.title.setText(titles.get(position) + "");
                listViewHolder.title.setTypeface(boldTypeface);
                listViewHolder.listView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Disallow the touch request for parent scroll on touch of child view
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        // Returning false leaves the event to the list's own handling once the
                        // parent has been told not to intercept it.
                        return false;
                    }
                });
                listViewHolder.listView.setExpanded(true);
                // A new AppListAdapter is created on every bind and receives the parsed apps and
                // the category for its click events.
                listViewHolder.listView.setAdapter(new AppListAdapter(context, apps, category));

                break;

            default:
                GridViewHolder gridViewHolder = (GridViewHolder) holder;

                ((MaterialRippleLayout) gridViewHolder.root.findViewById(AppResources.Id.header_view)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppConstants.selectedSectionTitle = titles.get(p) + "";
                        // Same key rule as the list header: the type is the position, so the JSON
                        // matches what this grid shows.
                        AppConstants.selectedSectionJson = jsonByKey.get("key" + holder.getItemViewType());

                        Intent intent = new Intent(context, MoreAppActivity.class);
                        context.startActivity(intent);
                    }
                });

                gridViewHolder.title.setText(titles.get(position) + "");
                gridViewHolder.title.setTypeface(boldTypeface);
                gridViewHolder.gridView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Disallow the touch request for parent scroll on touch of child view
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                });
                gridViewHolder.gridView.setExpanded(true);
                // Grid sections get a new AppGridAdapter per bind, built from the same parsed apps
                // and category.
                gridViewHolder.gridView.setAdapter(new AppGridAdapter(context, apps, category));
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {

        // Using the position as the type gives every row its own recycled-holder pool, so the
        // layout chosen in onCreateViewHolder depends only on where the row sits.
        return position;
    }

    @Override
    public int getItemCount() {
        // Every title is a row, including the spacer rows at position 0 and at the end.
        return titles.size();
    }


    /**
     * The top spacer keeps only root, because binding returns before touching it.
     */
    class TopSpaceViewHolder extends RecyclerView.ViewHolder {
        View root;

        public TopSpaceViewHolder(View v) {
            super(v);
            root = v;

        }
    }

    /**
     * The card holder keeps only root; bindSpecialCard finds the slot and header views inside it
     * on each bind.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {
        View root;

        public CardViewHolder(View v) {
            super(v);
            root = v;

        }
    }

    /**
     * Caches the section heading and the nested list; header_view is still found through root on
     * each bind.
     */
    class ListViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ExpandableHeightListView listView;
        View root;
        public ListViewHolder(View v) {

            super(v);
            root = v;
            title = (TextView) v.findViewById(AppResources.Id.title);
            listView = (ExpandableHeightListView) v.findViewById(AppResources.Id.lv);
        }
    }

    /**
     * Caches the section heading and the nested grid; header_view is still found through root on
     * each bind.
     */
    class GridViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ExpandableHeightGridView gridView;
        View root;

        public GridViewHolder(View v) {

            super(v);
            root = v;
            title = (TextView) v.findViewById(AppResources.Id.title);
            gridView = (ExpandableHeightGridView) v.findViewById(AppResources.Id.gv);
        }
    }

    /**
     * The bottom spacer keeps only root, since the lastIndex check returns before any binding.
     */
    class ExtraSpaceViewHolder extends RecyclerView.ViewHolder {

        View root;

        public ExtraSpaceViewHolder(View v) {
            super(v);
            root = v;

        }
    }
}
