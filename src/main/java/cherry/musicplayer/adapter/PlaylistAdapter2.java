/*
 * Shows one playlist's songs in a RecyclerView, driven by parallel string lists that are read by
 * adapter position. Each row shows a title in a font loaded from assets, plus album art that Glide
 * loads from a media content URI, or a fallback drawable when the album id is empty. Tapping a row
 * sets Cherry_Utils.playState to 1 and passes the lists and the row's position to
 * Cherry_PlayScreenFragment.setPlaylist. The row's more button opens a popup with play, share,
 * artist and album actions.
 */
package cherry.musicplayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cherry.musicplayer.roundedimageview.Cherry_RoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drarivel.myphotomusicplayer.Cherry_DatabaseHandler;
import com.drarivel.myphotomusicplayer.Cherry_MainActivity;
import com.drarivel.myphotomusicplayer.Cherry_PlayScreenFragment;
import com.drarivel.myphotomusicplayer.Cherry_Utils;
import com.drarivel.myphotomusicplayer.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Row adapter whose rows are all PlaylistViewHolder instances made by inflateItem and filled by
 * bindItem.
 */
public class PlaylistAdapter2 extends RecyclerView.Adapter {
	


	/**
	 * Parallel lists held as passed in: the same index names the same song in each. titles alone
	 * sets the item count, so paths and albumIds need at least as many entries, or binding or a
	 * click throws.
	 */
	public ArrayList<String> titles;
	public ArrayList<String> paths;
	public ArrayList<String> songIds;
	public ArrayList<String> albumIds;
	
	/**
	 * Used to inflate rows, to give Glide its lifecycle and to start the share chooser.
	 */
	private Context context;
	
	/**
	 * Loaded in the constructor and applied to every row title; showMoreMenu loads it again from
	 * the main activity's assets.
	 */
	Typeface typeface;
	Cherry_DatabaseHandler database;
	
		
	  /**
	   * Caches the title, thumbnail and more-button views of one cherry_item_main row, so binding
	   * does no view lookups.
	   */
	  class PlaylistViewHolder extends RecyclerView.ViewHolder {
	    	TextView title;
			ImageView moreButton;
			Cherry_RoundedImageView thumbnail;
			View itemView;
		    public PlaylistViewHolder(View itemView) {
		    	super(itemView);
		    	this.itemView = itemView;
		    	
		    	title = itemView.findViewById(R.id.tv_num);
		    	thumbnail = (Cherry_RoundedImageView) itemView.findViewById(R.id.iv_icon);
		    	moreButton = (ImageView) itemView.findViewById(R.id.iv_more);
		    	
		    }
	    }

	  public PlaylistAdapter2(Context context,ArrayList<String> titles, ArrayList<String> songIds, ArrayList<String> songPaths, ArrayList<String> albumIds) {
		  database = new Cherry_DatabaseHandler(this.context);
			this.context=context;
			this.titles=titles;
			this.paths = songPaths;
			this.songIds=songIds;
			this.albumIds = albumIds;
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/songlist.otf");
			
			
		 }
	 
	/**
	 * attachToRoot is false because the RecyclerView attaches the row itself.
	 */
	public PlaylistViewHolder inflateItem(ViewGroup vg, int viewType) {
		return new PlaylistViewHolder(LayoutInflater.from(context).inflate(R.layout.cherry_item_main, vg, false));
	}

 	/**
 	 * Titles longer than 25 characters are cut: a 30-character title shows its first 25 characters
 	 * plus "...", while a 25-character title shows whole.
 	 */
 	public void bindItem( PlaylistViewHolder vh, final int position) {
		
			if(titles.get(position).length()>25) {
				vh.title.setText(titles.get(position).substring(0, 25)+"...");
			} else {
				vh.title.setText(titles.get(position));
			}
				
				vh.title.setTypeface(typeface);
				// The albumIds entry serves as the media id; an empty string falls back to the
				// plist_thumb drawable.
				String albumArtUri = albumIds.get(position);
				if(albumArtUri.isEmpty())
				{
					vh.thumbnail.setBackgroundResource(R.drawable.plist_thumb);

				}
				else
				{
					Uri sArtworkUri = Uri.parse ("content://media/external/audio/media/" +albumIds.get(position)+"/albumart");
					Glide.with(
							context).load(sArtworkUri).diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.drawable.plist_thumb)
							.override(150,150).into(vh.thumbnail);
				}
				
				// Both listeners capture the position from bind time, so they act on that index
				// until the row is bound again.
				vh.itemView.setOnClickListener(new View.OnClickListener() {
				     public void onClick(View v) {
						 Cherry_Utils.playState=1;
				    	
				    	 Cherry_PlayScreenFragment.setPlaylist(titles, paths, albumIds, position);
				    	 
				     }
				 });
				vh.moreButton.setOnClickListener(new View.OnClickListener() {
			             
					 public void onClick(View v) {
						 showMoreMenu(v, position);
					 }
				 });
		}
		
		
		

	@Override
	public int getItemCount() {
		

		// Count comes from titles only; the other lists are not checked.
		return titles.size();

	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		
		return inflateItem(parent, viewType);
	}
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int position) {
		
		
		// The cast holds because onCreateViewHolder only returns PlaylistViewHolder.
		bindItem((PlaylistViewHolder) vh, position);
	}
	
	
	/**
	 * Builds a fresh popup for the song at pos and anchors it below the tapped view v. It uses
	 * Cherry_MainActivity.instance rather than the adapter's context, so that activity instance
	 * must exist.
	 */
	public void showMoreMenu(View v, final int pos)
	{
	
		final PopupWindow pw = new PopupWindow(
				Cherry_MainActivity.instance);

		// A background is set so that outside touches can dismiss the popup, which older platform
		// versions require.
		pw.setBackgroundDrawable(new BitmapDrawable());
		View convertView = Cherry_MainActivity.instance.getLayoutInflater()
				.inflate(R.layout.cherry_dialog_more_setting, null);
		pw.setContentView(convertView);

		final TextView tvplay = (TextView) convertView
				.findViewById(R.id.tvPlay);
		final TextView tvShare = (TextView) convertView
				.findViewById(R.id.tvShare);
		final TextView tvAr = (TextView) convertView
				.findViewById(R.id.tvArtist);
		final TextView tvAl = (TextView) convertView
				.findViewById(R.id.tvAlbum);

		typeface = Typeface.createFromAsset(Cherry_MainActivity.instance
				.getAssets(), "fonts/songlist.otf");

		tvplay.setTypeface(typeface);
		tvShare.setTypeface(typeface);
		tvAr.setTypeface(typeface);
		tvAl.setTypeface(typeface);
		
		
		LinearLayout ll_share = (LinearLayout)convertView.findViewById(R.id.ll_share);
		LinearLayout ll_artist = (LinearLayout)convertView.findViewById(R.id.ll_artist);
		LinearLayout ll_album = (LinearLayout)convertView.findViewById(R.id.ll_album);
		LinearLayout ll_play = (LinearLayout)convertView.findViewById(
				R.id.ll_play);
		// Same action as tapping the row: start playback of this playlist at pos, then close the
		// popup.
		ll_play.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 Cherry_Utils.playState=1;
		    	 Cherry_PlayScreenFragment.setPlaylist(titles, paths, albumIds, pos);
		    	 pw.dismiss();
		    	
		     }
		 });
		 
		ll_share.setOnClickListener(new View.OnClickListener() {
		     public void onClick(View v) {
		    	 
		    	 
		    	 // The song path is parsed as a Uri and its path part is used; if the file is
		    	 // missing, nothing is shared and the popup stays open. The song goes out by its
		    	 // media content address.
		    	 File image = new File(Uri.parse(paths.get(pos)).getPath());
               	if(image.exists())
               	{
               		Uri imageUri = Uri.parse("content://media/external/audio/media/" + albumIds.get(pos));
               		Intent shareIntent = new Intent(Intent.ACTION_SEND);
               		// The read grant lets the app picked in the chooser open the shared content
               		// URI.
               		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
               		shareIntent.setType("audio/*");
               		shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
               		
               		
               		context.startActivity(Intent.createChooser(shareIntent, "Share Song Using"));
               		
               		pw.dismiss();
               	}
                         
		    	 
		     }
		 });
		 
		 // Artist and album entries only switch the main activity to pages 1 and 2; they pass no
		 // song data.
		 ll_artist.setOnClickListener(new View.OnClickListener() {
			             
					     public void onClick(View v) {
					    	 
					    	 Cherry_MainActivity.selectPage(1);
					    	 pw.dismiss();
					    	
					     }
					 });
		 ll_album.setOnClickListener(new View.OnClickListener() {
			             
					     public void onClick(View v) {
					    	 
					    	 Cherry_MainActivity.selectPage(2);
					    	 pw.dismiss();
					    	
					     }
					 });
		
				pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				pw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				// Focusable and outside-touchable, so a tap outside or the back key closes the
				// popup.
				pw.setFocusable(true);
				pw.setOutsideTouchable(true);
				pw.showAsDropDown(v, 0, 0);
			
			}

	
}
