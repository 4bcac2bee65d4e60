/*
 * Grid adapter that shows each asset path as an image cell, sized from the screen so about three
 * cells fit across and three fit down.
 */
package com.drarivel.myphotomusicplayer;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Cherry_Theme_Adapter extends BaseAdapter {
	@Override
	public int getCount() {
		// One cell per path; getItem and getItemId carry no data, so clicks are resolved by
		// position.
		return paths.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	int columnWidth;
	int rowHeight;

	private ArrayList<String> paths;
	private Context context;

	public Cherry_Theme_Adapter(Context context, ArrayList<String> tempfilespaths) {

		this.context = context;
		this.paths = tempfilespaths;

		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int screenWidth = displayMetrics.widthPixels;
		int screenHeight = displayMetrics.heightPixels;

		// Example: a 1080 x 1920 screen gives 360 and 640, and getView then sizes each cell to 335
		// x 570.
		columnWidth = screenWidth / 3;
		rowHeight = screenHeight / 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater layoutInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null) {
			layoutInflater.inflate(R.layout.cherry_thme_row_image, null);
		}

		convertView = layoutInflater.inflate(R.layout.cherry_thme_row_image, null);
		convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth -25, rowHeight -70));

		// list of app assets
		Glide.with(context).load(Uri.parse("file:///android_asset/" + paths.get(position).toString())).into((ImageView)convertView.findViewById(R.id.shimmerGridImage));

		return convertView;
	}

}
