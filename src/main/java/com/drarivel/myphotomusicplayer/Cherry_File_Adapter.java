/*
 * Supplies grid cells for a list of image paths. Each cell is a square about a third of the screen
 * wide, with its image loaded by Glide. A selection mark shows when the cell's position appears in
 * the shared Cherry_Utils.selectedIndexes list.
 */
package com.drarivel.myphotomusicplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class Cherry_File_Adapter extends BaseAdapter {
  private Context context;
  
  LayoutInflater inflater;
  
  int itemSize;
  
  private ArrayList<String> paths;
  
  public Cherry_File_Adapter(Context context, ArrayList<String> paths) {
    this.context = context;
    this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A third of the screen width, and getView takes 15 pixels off it for the cell size; a 1080 px
    // wide screen gives 360, so cells are 345 px square.
    this.itemSize = this.context.getResources().getDisplayMetrics().widthPixels / 3;
    this.paths = paths;
  }
  
  @Override
  public int getCount() {
    return this.paths.size();
  }
  
  @Override
  public Object getItem(int position) {
    return this.paths.get(position);
  }
  
  @Override
  public long getItemId(int position) {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      this.inflater.inflate(R.layout.cherry_roe_gallery, null);
    }
    // Every call returns a newly inflated view, so no mark from an earlier position carries over
    // into this cell.
    convertView = this.inflater.inflate(R.layout.cherry_roe_gallery, null);
    convertView.setLayoutParams(new AbsListView.LayoutParams(this.itemSize - 15, this.itemSize - 15));
    ImageView imageView = (ImageView)convertView.findViewById(R.id.ivSelected);
    Glide.with(this.context).load(this.paths.get(position)).into((ImageView)convertView.findViewById(R.id.img));
    RelativeLayout relativeLayout = (RelativeLayout)convertView.findViewById(R.id.layout_back);
    // selectedIndexes holds positions as strings, and each one is parsed before the compare; a
    // non-numeric entry throws NumberFormatException.
    for (int index = 0; index < Cherry_Utils.selectedIndexes.size(); index++) {
      if (Integer.parseInt(Cherry_Utils.selectedIndexes.get(index)) == position)
        imageView.setVisibility(View.VISIBLE); 
    } 
    return convertView;
  }
}
