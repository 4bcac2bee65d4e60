/*
 * Lists artists in a RecyclerView, one row per artist with the name and song count on two lines
 * and a fixed default thumbnail. artistNames and songCounts are parallel lists indexed by
 * position; artistNames alone sets the item count, so songCounts must be at least as long. A tap
 * writes the list source, page level and artist name into static fields of Cherry_Utils and then
 * calls Cherry_ArtistFragment.showArtistSongs.
 */
package cherry.musicplayer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cherry.musicplayer.roundedimageview.Cherry_RoundedImageView;

import com.drarivel.myphotomusicplayer.Cherry_ArtistFragment;
import com.drarivel.myphotomusicplayer.Cherry_Utils;
import com.drarivel.myphotomusicplayer.R;

import java.util.ArrayList;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.ArtistViewHolder> {
    /**
     * Indexed in step with songCounts: entry i of each describes the same artist.
     */
    public ArrayList<String> artistNames;
    public ArrayList<String> songCounts;
     Typeface typeface;
     private Context context;

    @Override
    public void onBindViewHolder(ArtistViewHolder holder, final int position) {
        bindArtistRow(holder, position);
    }

    @Override
    public ArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public ArtistAdapter(Context context, ArrayList<String> artistNames, ArrayList<String> songCounts) {
        this.context = context;
        this.artistNames = artistNames;
        this.songCounts = songCounts;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/songlist.otf");
    }

    public ArtistViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.cherry_item_main, parent, false);
        ArtistViewHolder holder = new ArtistViewHolder(v);
        return holder;
    }

    public void bindArtistRow(ArtistViewHolder holder, final int position) {
        // Names over 25 characters are cut to their first 25 plus "...", so a 40-character name
        // shows 25 characters, then a second line reading "Total N songs".
        if (artistNames.get(position).length()>25){
            holder.titleView.setText(artistNames.get(position).substring(0, 25)+"...\nTotal "
                    +songCounts.get(position)+" songs");
        }else {
            holder.titleView.setText(artistNames.get(position)+"\nTotal "
                    +songCounts.get(position)+" songs");
        }
        holder.titleView.setTypeface(typeface);

        // Hidden on every bind so a recycled row never shows the more button.
        holder.moreButton.setVisibility(View.GONE);

         // Every row gets the same default image as its background; no per-artist art is loaded.
         holder.thumbView.setBackgroundResource(R.drawable.artistdefault_thumb);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "artist" source tag and page level 1 are shared state that the opened song
                // list depends on.
                Cherry_Utils.listSource = "artist";
                Cherry_Utils.pageLevel = 1;

                // selectedArtist and the other statics are set before showArtistSongs, which reads
                // them.
                Cherry_Utils.selectedArtist = artistNames.get(position);
                Cherry_ArtistFragment.showArtistSongs();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only artistNames sets the row count.
        return artistNames.size();
    }

    /**
     * Looks up the row's views once per inflated layout so binding does no view searches.
     */
    class ArtistViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public Cherry_RoundedImageView thumbView;
        public TextView titleView;
        public ImageView moreButton;

        public ArtistViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.titleView =  rootView.findViewById(R.id.tv_num);
            this.thumbView= rootView.findViewById(R.id.iv_icon);

            this.moreButton =  rootView.findViewById(R.id.iv_more);
        }
    }
}
