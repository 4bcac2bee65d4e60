/*
 * Shows songs as tappable rows for the play screen and draws in red the title of the row whose
 * position equals Cherry_Utils.selectedPosition. A tap switches the play screen's button to the
 * pause image, stores the tapped position in selectedPosition, calls
 * Cherry_PlayScreenFragment.resumePlayback, and then calls notifyDataSetChanged so every row
 * rebinds and the red moves. selectedPosition is shared static state, so a change made elsewhere
 * shows only after the next rebind. songTitles and albumArtIds are parallel lists indexed by
 * position.
 */
package cherry.musicplayer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cherry.musicplayer.roundedimageview.Cherry_RoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drarivel.myphotomusicplayer.Cherry_MainActivity;
import com.drarivel.myphotomusicplayer.Cherry_PlayScreenFragment;
import com.drarivel.myphotomusicplayer.Cherry_Utils;
import com.drarivel.myphotomusicplayer.R;

import java.util.ArrayList;

public class HorizontalSongAdapter extends RecyclerView.Adapter<HorizontalSongAdapter.HorizontalViewHolder> {

     Typeface typeface;
    /**
     * Sets the row count; albumArtIds must be at least as long.
     */
    public ArrayList<String> songTitles;
    public ArrayList<String> songPaths;
     boolean showHighlight = true;
     private Context context;

     int itemCount;
     ArrayList<Integer> songIds;
    /**
     * An empty string means no art; any other value becomes a MediaStore album-art URI.
     */
    public ArrayList<String> albumArtIds;

    public HorizontalSongAdapter(Context context, ArrayList<String> songTitles
            , ArrayList<String> songPaths, ArrayList<String>albumArtIds,ArrayList<Integer> songIds) {
     this.context =context;
        this.songTitles = songTitles;
        this.songPaths = songPaths;
        this.albumArtIds = albumArtIds;
        this.itemCount = songTitles.size();
        this.songIds=songIds;
        typeface = Typeface.createFromAsset(context.getAssets(),"fonts/songlist.otf");


    }

    @Override
    public void onBindViewHolder(final HorizontalViewHolder holder, final int position) {

        bindSongRow(holder, position);

    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    // Getting the size count
    @Override
    public int getItemCount() {
        // Reads the live list size on each call.
        return songTitles.size();
    }

    public void bindSongRow(HorizontalViewHolder holder, final int position) {
        // Titles over 20 characters are cut to their first 20 plus "...": a 24-character title
        // shows as 23 characters.
        if (songTitles.get(position).length()>20) {
            holder.titleView.setText(songTitles.get(position).substring(0, 20)+"...");
        }else {
            holder.titleView.setText(songTitles.get(position));
        }

        holder.titleView.setTypeface(typeface);

        String mAlbumArtId = albumArtIds.get(position);

        // With no art id, the default thumbnail is set as the background and Glide is skipped.
        if (mAlbumArtId.isEmpty()){
            holder.thumbView.setBackgroundResource(R.drawable.playdefault_thumb);
        }else {

            // Glide is bound to the main activity instance rather than the adapter's context, so
            // its loads follow that activity's lifecycle; the image is cached on disk and scaled
            // to 150x150 px.
            Glide.with(Cherry_MainActivity.instance)
                    .load(Uri.parse("content://media/external/audio/media/" + mAlbumArtId + "/albumart"))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.playdefault_thumb34)
                    .override(150, 150)
                    .into(holder.thumbView);
        }

        // The currently selected song is highlighted
        if (Cherry_Utils.selectedPosition==position){
            // Both branches set a color so a recycled row never keeps a stale highlight.
            holder.titleView.setTextColor(Color.parseColor("#F41A43"));
        }else {
            holder.titleView.setTextColor(Color.WHITE);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("position", ""+position);

                // The pause image is shown at once, before playback is asked to resume.
                Cherry_PlayScreenFragment.playButton.setBackgroundResource(R.drawable.pause12);
                // Written before the rebind below, so the highlight test in bindSongRow sees the
                // new position.
                Cherry_Utils.selectedPosition = position;
                Cherry_PlayScreenFragment.resumePlayback();
                // Rebinds every row, so the row that was red turns white and the tapped row turns
                // red.
                notifyDataSetChanged();

            }
        });
    }

    public HorizontalViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.cherry_horizontal_recycler_item, parent, false);
        HorizontalViewHolder holder = new HorizontalViewHolder(v);
        return holder;
    }

    // Holds references to the views of one row
    class HorizontalViewHolder extends RecyclerView.ViewHolder {


        /**
         * Views are looked up once per inflated layout and reused on each bind.
         */
        TextView titleView;
        Cherry_RoundedImageView  thumbView;
        LinearLayout containerLayout,textLayout;
        public View rootView;


        public HorizontalViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_num);
            this.thumbView = (Cherry_RoundedImageView) itemView.findViewById(R.id.iv_icon);
            this.containerLayout=(LinearLayout)itemView.findViewById(R.id.ll_layout);
            this.textLayout=(LinearLayout)itemView.findViewById(R.id.ll_text_layout);
            this.rootView=itemView;
        }
    }

}
