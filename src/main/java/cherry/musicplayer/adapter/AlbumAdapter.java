/*
 * Fills a grid with album tiles through the BaseAdapter getView path. Each tile is a square of
 * half the screen width minus 60 px, shows the album name with its song count, and loads its art
 * through Glide with a blur transformation. A tap writes the list source, page level and album
 * name into static fields of Cherry_Utils and then calls Cherry_AlbumFragment.showAlbumSongs.
 * albumNames is static, so building a new adapter replaces the list that every instance sees.
 */
package cherry.musicplayer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarivel.myphotomusicplayer.Cherry_AlbumFragment;
import com.drarivel.myphotomusicplayer.Cherry_Utils;
import com.drarivel.myphotomusicplayer.R;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {

 Typeface typeface;
 /**
  * Static and assigned by each constructor call, so the latest adapter's list is the one all
  * instances read.
  */
 public static ArrayList<String> albumNames;
    ArrayList<String> albumKeys;
    ArrayList<String> albumArtIds;
    ArrayList<String> songCounts;
    /**
     * Half the screen width in pixels: on a screen 1080 px wide this is 540, and each tile becomes
     * 480 by 480.
     */
    int columnWidth;
    Context context;

    public AlbumAdapter(Context c, ArrayList<String> albumNames,
            ArrayList<String> songCounts, ArrayList<String> albumArtIds,
            ArrayList<String> albumKeys) {
        context = c;
        this.albumNames = albumNames;
        this.albumKeys = albumKeys;
        this.albumArtIds = albumArtIds;
        this.songCounts = songCounts;

        columnWidth = context.getResources().getDisplayMetrics().widthPixels / 2;
        typeface = Typeface.createFromAsset(context.getAssets(),"fonts/songlist.otf");
    }

    @Override
    public int getCount() {
        return albumNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than any album data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View gridView;

        if (convertView == null) {
            inflater.inflate(R.layout.cherry_album_row, null);
        }

          // A new row is inflated on every call and convertView is not used, so each tile gets
          // fresh views and a fresh click listener.
          gridView = inflater.inflate(R.layout.cherry_album_row, null);

        AbsListView.LayoutParams mParam = new AbsListView.LayoutParams(columnWidth-60, columnWidth-60
               );

        gridView.setLayoutParams(mParam);

        TextView textView = gridView.findViewById(R.id.tv_num);

        ImageView albumImage = gridView.findViewById(R.id.iv_icon);

        // Names over 25 characters are cut to their first 15 plus "...": a 30-character name shows
        // 15 characters, while names of 16 to 25 characters stay whole; the song count always goes
        // on a second line.
        if (albumNames.get(position).length()>25){
            textView.setText(albumNames.get(position).substring(0, 15)+"...\nTotal "+songCounts.get(position)+" songs");
        }else {
            textView.setText(albumNames.get(position)+"\nTotal "+songCounts.get(position)+" songs");
        }

        textView.setTypeface(typeface);

        gridView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // All three statics are written before showAlbumSongs is called, so that call sees
                // the tapped album.
                Cherry_Utils.listSource = "album";
                Cherry_Utils.pageLevel = 1;
                Cherry_Utils.selectedAlbum = albumNames.get(position);
                Cherry_AlbumFragment.showAlbumSongs();
            }
        });

        // Load placeholder, then load the blurred album art
        Log.w("fat", "getView-bitmapTransform--------------");
        // The stored art value is handed to Glide as is, without building a URI, and the album
        // placeholder shows until the blurred image is ready.
        Glide.with(context)
                .load(albumArtIds.get(position))
                .placeholder(R.drawable.album_thumb)
                .transform(new BlurTransformation(context, 15, 0))
                .into(albumImage);
        return gridView;
    }

}
