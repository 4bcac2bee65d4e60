/*
 * Lists saved playlists, each row with a title, a hidden more button and a delete button.
 * playlistNames and playlistIds are static parallel lists, so a new adapter replaces them for
 * every instance, and ids are kept as strings and parsed to int when used. A row tap writes the
 * page level, list source and open playlist id into Cherry_Utils and then calls
 * Cherry_MainPListFragment.showSubPlaylist. A delete tap opens a confirm dialog; on yes an
 * interstitial is shown, and only after it is dismissed are the database rows and both list
 * entries removed and the list refreshed.
 */
package cherry.musicplayer.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ads.AdManager;
import com.drarivel.myphotomusicplayer.Cherry_DatabaseHandler;
import com.drarivel.myphotomusicplayer.Cherry_MainActivity;
import com.drarivel.myphotomusicplayer.Cherry_MainPListFragment;
import com.drarivel.myphotomusicplayer.Cherry_Utils;
import com.drarivel.myphotomusicplayer.R;

import java.util.ArrayList;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder> {
    Typeface typeface;
    /**
     * Static and indexed in step with playlistIds; each constructor call replaces both.
     */
    public static ArrayList<String> playlistNames;
    /**
     * Each entry must parse as an int, since both opening and deleting call Integer.parseInt and
     * would throw NumberFormatException otherwise.
     */
    public static ArrayList<String> playlistIds;
     Cherry_DatabaseHandler databaseHandler;
     private Context context;

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, final int position) {
        bindPlaylistRow(holder, position);
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }


    public PlaylistAdapter(Context context, ArrayList<String> playlistNames, ArrayList<String> playlistIds) {
        databaseHandler = new Cherry_DatabaseHandler(this.context);
        this.context = context;
        this.playlistNames = playlistNames;
        this.playlistIds = playlistIds;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/songlist.otf");
    }

    public PlaylistViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.cherry_item_main_plist, parent, false);
        PlaylistViewHolder holder = new PlaylistViewHolder(v);
        return holder;
    }

    public void bindPlaylistRow(PlaylistViewHolder holder, final int position) {
        // Names over 25 characters are cut to their first 25 plus "...".
        if (playlistNames.get(position).length()>25) {
            holder.titleView.setText(playlistNames.get(position).substring(0, 25)+"...");
        }else {
            holder.titleView.setText(playlistNames.get(position));
        }

        holder.titleView.setTypeface(typeface);
        // Hidden on every bind so recycled rows never show it.
        holder.moreButton.setVisibility(View.GONE);

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position was captured at bind time; the rebind after a deletion refreshes
                // it.
                showDeleteDialog(position);
            }
        });

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cherry_Utils.pageLevel = 1;

                Cherry_Utils.listSource = "PList";
                // The open playlist id is written before showSubPlaylist is called, so that call
                // sees the tapped playlist.
                Cherry_Utils.openPlaylistId = Integer.parseInt(playlistIds.get(position));
                Cherry_MainPListFragment.showSubPlaylist();
            }
        });
    }

    public void showDeleteDialog(final int position) {
        // The dialog is attached to the main activity instance, not to the adapter's context.
        final Dialog dialog = new Dialog(Cherry_MainActivity.instance);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cherry_dialog_confirm_delete);
        dialog.setTitle("Playlist Dialog");

        TextView tv = (TextView) dialog.findViewById(R.id.tv_title);
        // The font is loaded again for each dialog rather than reusing the adapter's typeface.
        tv.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/songlist.otf"));
        TextView msg = (TextView) dialog.findViewById(R.id.msg);
        msg.setTypeface(Typeface.createFromAsset(context.getAssets(),"fonts/songlist.otf"));
        ImageView cancel = (ImageView) dialog.findViewById(R.id.pno);
        ImageView yes = (ImageView) dialog.findViewById(R.id.pyes);

        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The playlist is deleted once the interstitial has been dismissed
                AdManager.getInstance().showInterstitial(new AdManager.DismissListener() {
                    @Override
                    public void onDismissed() {
                        // A new handler is built with the adapter's context on every deletion.
                        databaseHandler = new Cherry_DatabaseHandler(context);
                        int plist_id = Integer.parseInt(playlistIds.get(position));

                        // The playlist's song rows are removed first, then the playlist row, both
                        // keyed by the same parsed id.
                        databaseHandler.deleteSongsByCategory(plist_id);
                        databaseHandler.deletePlaylist(plist_id);

                        // Both lists drop the same index to stay parallel; the full rebind then
                        // gives each remaining row its new position, so with three rows, deleting
                        // position 1 makes the old position 2 rebind as 1.
                        playlistNames.remove(position);
                        playlistIds.remove(position);
                        notifyDataSetChanged();
                        Toast.makeText(context, "Playlist Deleted ...", Toast.LENGTH_SHORT).show();

                        // Closed only after the data and list are updated.
                        dialog.dismiss();
                    }
                });
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel closes the dialog without touching the database or the lists.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public int getItemCount() {
        return playlistNames.size();
    }

    /**
     * Looks up the row's views once per inflated layout so binding does no view searches.
     */
    class PlaylistViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleView;
        public ImageView moreButton;
        public ImageView deleteButton;

        public PlaylistViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.titleView = (TextView) rootView.findViewById(R.id.tv_num);

            this.moreButton = (ImageView) rootView.findViewById(R.id.iv_more);
            this.deleteButton = (ImageView) rootView.findViewById(R.id.iv_delete);
        }
    }
}
