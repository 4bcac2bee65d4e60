/*
 * Gathers the exit page's layout, view id and drawable resource ids into three nested holder
 * classes, so exit page code can name them through this class rather than the app's R class. Each
 * constant takes the value of the R field of the same name, so the two always agree.
 */
package com.android.support.exitpage;

import com.drarivel.myphotomusicplayer.R;

/**
 * The exit page's resource ids, taken from the app's R class.
 */
public class AppResources {

    /**
     * Layout file names, odd spellings included, must match the resource files exactly: R has one
     * field per file, so renaming a file means renaming the field here, or the build fails.
     */
    public static class Layout {
        public static final int lib_exit_fargment_home = R.layout.lib_exit_fargment_home;
        public static final int lib_exit_item_grid = R.layout.lib_exit_item_grid;
        public static final int lib_exit_item_list = R.layout.lib_exit_item_list;
        public static final int lib_exit_item_search_extra = R.layout.lib_exit_item_search_extra;
        public static final int lib_exit_layout_comon_grid = R.layout.lib_exit_layout_comon_grid;
        public static final int lib_exit_layout_comon_list = R.layout.lib_exit_layout_comon_list;
        public static final int lib_exit_layout_special_card = R.layout.lib_exit_layout_special_card;
        public static final int lib_exit_new_item_layout = R.layout.lib_exit_new_item_layout;
        public static final int lib_exit_top_space_layout = R.layout.lib_exit_top_space_layout;
        public static final int lib_exit_item_extra_space = R.layout.lib_exit_item_extra_space;
        public static final int lib_exit_recomonded_item_layout = R.layout.lib_exit_recomonded_item_layout;
    }

    /**
     * Ids used to look up views in the exit page layouts; findViewById returns null when the
     * inflated layout has no view with that id, so each id must be declared in the layout it is
     * read from.
     */
    public static class Id {
        public static final int recycler_view = R.id.recycler_view;
        public static final int header_view = R.id.header_view;
        public static final int header_title = R.id.header_title;
        public static final int title = R.id.title;
        public static final int gv = R.id.gv;
        public static final int lv = R.id.lv;
        public static final int loadingView = R.id.loadingView;
        public static final int app1 = R.id.app1;
        public static final int app2 = R.id.app2;
        public static final int app3 = R.id.app3;
        public static final int app_icon = R.id.app_icon;
        public static final int app_name = R.id.app_name;
        public static final int app_rating = R.id.app_rating;
        public static final int app_size = R.id.app_size;
        public static final int app_download = R.id.app_download;
        public static final int app_download_num = R.id.app_download_num;
        public static final int app_update_time = R.id.app_update_time;
        public static final int app_version = R.id.app_version;
        public static final int app_rank = R.id.app_rank;
        public static final int label_new_hot = R.id.label_new_hot;
    }

    /**
     * Drawables by resource id, for use with setImageResource or setBackgroundResource; as in the
     * other groups, each entry mirrors the R field of the same name.
     */
    public static class Drawable {
        public static final int lib_exit_app_default_icon = R.drawable.lib_exit_app_default_icon;
        public static final int lib_exit_first = R.drawable.lib_exit_first;
        public static final int lib_exit_second = R.drawable.lib_exit_second;
        public static final int lib_exit_third = R.drawable.lib_exit_third;
        public static final int lib_exit_home_special_item_bg_red = R.drawable.lib_exit_home_special_item_bg_red;
        public static final int lib_exit_home_special_item_bg_blue = R.drawable.lib_exit_home_special_item_bg_blue;
        public static final int lib_exit_home_special_item_bg_violet = R.drawable.lib_exit_home_special_item_bg_violet;
    }
}
