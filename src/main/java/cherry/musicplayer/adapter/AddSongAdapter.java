/*
 * Shows songs as RecyclerView rows with a check mark, for picking songs to add to a playlist.
 * Three parallel lists indexed by adapter position supply each row's title, its checked flag and
 * the album id used to build its album-art URI; songTitles alone sets the item count, so the other
 * two must be at least as long. A tap passes the row's position to
 * Cherry_PListAddSongFragment.toggleSong. The adapter never writes checkStates itself, so a
 * changed mark appears only when the row is bound again.
 */
package cherry.musicplayer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cherry.musicplayer.roundedimageview.Cherry_RoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drarivel.myphotomusicplayer.Cherry_PListAddSongFragment;
import com.drarivel.myphotomusicplayer.R;

import java.util.ArrayList;

public class AddSongAdapter extends RecyclerView.Adapter<AddSongAdapter.AddSongViewHolder> {
    public ArrayList<String> songTitles;
    /**
     * Holds "1" for a checked row; any other string is drawn unchecked.
     */
    public ArrayList<String> checkStates;
    /**
     * An empty string means the row has no art; any other value is placed into a MediaStore
     * album-art URI.
     */
    public ArrayList<String> albumIds;

    Typeface typeface;
    private Context context;

    @Override
    public void onBindViewHolder(AddSongViewHolder holder, final int position) {
        bindSongRow(holder, position);
    }

    @Override
    public AddSongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public AddSongAdapter(Context context, ArrayList<String> songTitles
            , ArrayList<String>checkStates, ArrayList<String>albumIds) {
        this.context = context;
        this.songTitles = songTitles;
        this.checkStates=checkStates;
        this.albumIds=albumIds;
        // Loaded once per adapter and reused for every bound row.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/songlist.otf");
    }

    public AddSongViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.cherry_add_song_item, parent, false);
        AddSongViewHolder holder = new AddSongViewHolder(v);
        return holder;
    }

    public void bindSongRow(AddSongViewHolder holder, final int position) {
        // Both visibilities are set on every bind, so a recycled view always shows the check box
        // and never the more button.
        holder.moreButton.setVisibility(View.GONE);
        holder.checkBox.setVisibility(View.VISIBLE);

        // Titles over 25 characters are cut to their first 25 plus "...": a 30-character title
        // shows as 28 characters, while one of exactly 25 stays whole.
        if (songTitles.get(position).length() > 25) {
            holder.titleView.setText(songTitles.get(position).substring(0, 25) + "...");
        } else {
            holder.titleView.setText(songTitles.get(position));
        }

        holder.titleView.setTypeface(typeface);


        String mAlbumArtUri = albumIds.get(position);

        // With no album id, the default thumbnail is set as the view background and Glide is
        // skipped.
        if (mAlbumArtUri.isEmpty()){
            holder.albumArtView.setBackgroundResource(R.drawable.plist_thumb);
        }else {
            Glide.with(context)
                    .load(Uri.parse("content://media/external/audio/media/" + mAlbumArtUri + "/albumart"))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.plist_thumb)
                    .override(150, 150)
                    .into(holder.albumArtView);
        }

        // Only the exact string "1" picks the checked image; both branches set a background so
        // recycled rows never keep a stale mark.
        if(checkStates.get(position).equals("1")){
            holder.checkBox.setBackgroundResource(R.drawable.checked);
        }else {
            holder.checkBox.setBackgroundResource(R.drawable.uncheck);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position was captured when the row was bound, so it is correct only until
                // the list changes and the row is rebound.
                Cherry_PListAddSongFragment.toggleSong(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return songTitles.size();
    }

    /**
     * Looks up the row's four views once per inflated layout, so binding does no view searches.
     */
    class AddSongViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleView;
        public Cherry_RoundedImageView albumArtView;
        public ImageView moreButton;
        public ImageView checkBox;

        public AddSongViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.titleView = (TextView) rootView.findViewById(R.id.tv_num);
            this.albumArtView = (Cherry_RoundedImageView) rootView.findViewById(R.id.iv_icon);
            this.checkBox = (ImageView) rootView.findViewById(R.id.iv_check);
            this.moreButton = (ImageView) rootView.findViewById(R.id.iv_more);
        }
    }
}
