/*
 * Lists songs in a RecyclerView, each row showing a title cut to 40 characters and album art or a
 * default drawable. A popup per row offers play, share, add to playlist, artist, album and delete.
 * Adding works against the static lists Cherry_MainPListFragment.playlistNames and playlistIds:
 * showAddToPlaylistDialog lists the names, and the tapped index picks the id for database.addSong.
 * showRenameDialog adds a new playlist, loadPlaylists then refills both lists from the database,
 * and the picker opens again. Deleting removes the file, asks the media scanner to rescan it and
 * drops the same index from all three lists.
 */
package cherry.musicplayer.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cherry.musicplayer.roundedimageview.Cherry_RoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.drarivel.myphotomusicplayer.Cherry_DatabaseHandler;
import com.drarivel.myphotomusicplayer.Cherry_MainActivity;
import com.drarivel.myphotomusicplayer.Cherry_MainPListFragment;
import com.drarivel.myphotomusicplayer.Cherry_PlayScreenFragment;
import com.drarivel.myphotomusicplayer.Cherry_Utils;
import com.drarivel.myphotomusicplayer.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Row adapter whose rows are all SongViewHolder instances, with popup menus and dialogs for
 * per-song actions.
 */
public class SongAdapter extends RecyclerView.Adapter {

	/**
	 * Parallel lists: one index names one song in each. Deletion removes that index from all three
	 * so they stay aligned.
	 */
	public ArrayList<String> titles;
	public ArrayList<String> paths;
	public ArrayList<String> albumIds;
	public String label;
	private Context context;
	Typeface typeface;
	Cherry_DatabaseHandler database;

	// Position of the song whose popup menu was opened last
	int position;

	public SongViewHolder inflateItem(ViewGroup vg, int viewType) {
		return new SongViewHolder(LayoutInflater.from(context).inflate(R.layout.cherry_item_main, vg, false));
	}

 	/**
 	 * A 50-character title shows its first 40 characters plus "..."; a title of 40 characters or
 	 * fewer shows whole.
 	 */
 	public void bindItem( final SongViewHolder vh, final int position) {

			if(titles.get(position).length()>40) {
				vh.title.setText(titles.get(position).substring(0, 40)+"...");
			} else {
				vh.title.setText(titles.get(position));
			}

				vh.title.setTypeface(typeface);
				String albumArtUri = albumIds.get(position);
				if(albumArtUri.isEmpty())
				{
					vh.thumbnail.setBackgroundResource(R.drawable.default_thumb);

				}
				else
				{
					Uri sArtworkUri = Uri.parse ("content://media/external/audio/media/" +albumIds.get(position)+"/albumart");
					Glide.with(
							context).load(sArtworkUri).diskCacheStrategy(DiskCacheStrategy.ALL)
							.placeholder(R.drawable.default_thumb)
							.override(150,150).into(vh.thumbnail);
				}
				
				vh.itemView.setOnClickListener(new View.OnClickListener() {
				     public void onClick(View v) {
				    	 // Set before playback starts, so setPlaylist sees the new value.
				    	 Cherry_Utils.playState=1;
				    	Cherry_PlayScreenFragment.setPlaylist(titles, paths, albumIds,position);

				     }
				 });
				// The more button passes the bind-time position, which showMoreMenu then copies
				// into the position field.
				vh.moreButton.setOnClickListener(new View.OnClickListener() {
			             
				     public void onClick(View v) {
				    	 showMoreMenu(v, position);
				     }
				 });
		}

	@Override
	public int getItemCount() {
		
		// Count follows titles only.
		return titles.size();

	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		
		return inflateItem(parent, viewType);
	}
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder vh, final int position) {
		
		
		// The cast holds because onCreateViewHolder only returns SongViewHolder.
		bindItem((SongViewHolder) vh, position);
	}
	 /**
	  * Caches the title, thumbnail and more-button views of one cherry_item_main row.
	  */
	 class SongViewHolder extends RecyclerView.ViewHolder{
			TextView title;
			Cherry_RoundedImageView thumbnail;
			ImageView moreButton;
			View itemView;
			
		   
		    public SongViewHolder(View itemView) {
		    	super(itemView);
		    	title = itemView.findViewById(R.id.tv_num);
		    	thumbnail = (Cherry_RoundedImageView) itemView.findViewById(R.id.iv_icon);
		    	moreButton = (ImageView) itemView.findViewById(R.id.iv_more);
		    	this.itemView = itemView;
			}
		}
	 

		
		 /**
		  * Keeps the three lists as passed in and loads the title font from assets once.
		  */
		 public SongAdapter(Context context,ArrayList<String> titles, ArrayList<String> paths, ArrayList<String> albumIds, String label) {
			 this.context=context;
			this.titles=titles;
			this.paths = paths;
			this.label=label;
			this.albumIds = albumIds;
			this.label=label;
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/songlist.otf");
		 }
		 /**
		  * Builds a popup for the song at pos, anchored 5 pixels right of and below v. Its
		  * listeners read the position field when clicked, not pos, so they act on the row of the
		  * most recently opened popup.
		  */
		 public void showMoreMenu(View v, final int pos)
			{
			
				final PopupWindow pw = new PopupWindow(
						Cherry_MainActivity.instance);

				// A fully transparent background lets outside touches dismiss the popup.
				pw.setBackgroundDrawable(new ColorDrawable(0x00000000));
				View convertView = Cherry_MainActivity.instance.getLayoutInflater()
						.inflate(R.layout.cherry_aldialog_more_setting, null);
				pw.setContentView(convertView);

				final TextView tvplay = (TextView) convertView
						.findViewById(R.id.tvPlay);
				final TextView tvShare = (TextView) convertView
						.findViewById(R.id.tvShare);
				final TextView tvAdd = (TextView) convertView
						.findViewById(R.id.tvAdd);
				final TextView tvAr = (TextView) convertView
						.findViewById(R.id.tvArtist);
				final TextView tvAl = (TextView) convertView
						.findViewById(R.id.tvAlbum);
				final TextView tvdel = (TextView) convertView
						.findViewById(R.id.tvdelete);

				typeface = Typeface.createFromAsset(Cherry_MainActivity.instance
						.getAssets(), "fonts/songlist.otf");

				tvplay.setTypeface(typeface);
				tvShare.setTypeface(typeface);
				tvAdd.setTypeface(typeface);
				tvAr.setTypeface(typeface);
				tvAl.setTypeface(typeface);
				tvdel.setTypeface(typeface);
				
				// These ids belong to cherry_aldialog_more_setting, so they differ from the ones
				// PlaylistAdapter2 uses.
				LinearLayout ll_share = (LinearLayout)convertView.findViewById(R.id.alll_share);
				LinearLayout ll_plist = (LinearLayout)convertView.findViewById(R.id.alll_playlist);
				LinearLayout ll_artist = (LinearLayout)convertView.findViewById(R.id.alll_artist);
				LinearLayout ll_album = (LinearLayout)convertView.findViewById(R.id.alll_album);
				LinearLayout ll_delete = (LinearLayout)convertView.findViewById(R.id.alll_delete);
				position = pos;
				LinearLayout ll_play = (LinearLayout)convertView.findViewById(
						R.id.alll_play);
				ll_play.setOnClickListener(new View.OnClickListener() {
				     public void onClick(View v) {
				    	 
				    	 Cherry_Utils.playState=1;
				    	 // Uses the position field, which showMoreMenu set to pos.
				    	 Cherry_PlayScreenFragment.setPlaylist(titles, paths, albumIds, position);
				    	 pw.dismiss();
				    	
				     }
				 });
				position = pos;
				ll_share.setOnClickListener(new View.OnClickListener() {
				     public void onClick(View v) {
				    	 
				    	 
				    	 File image = new File(Uri.parse(paths.get(position)).getPath());
		                 	if(image.exists())
		                 	{
		                 		// The song's media content address, which the receiving app may read.
		                 		Uri imageUri = Uri.parse("content://media/external/audio/media/" + albumIds.get(position));
		                 		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		                 		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		                 		shareIntent.setType("audio/*");
		                 		shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		                 		
		                 		context.startActivity(Intent.createChooser(shareIntent, "Share Song Using"));
		                 		pw.dismiss();
		                 		
		                 		
		                 	}
		                         
				    	 
				     }
				 });
				 
				position = pos;
				 ll_plist.setOnClickListener(new View.OnClickListener() {
				     public void onClick(View v) {
				    	
				    	 
				    	// With no playlists yet, the user is sent to page 4 with a hint to create
				    	// one. Otherwise the picker opens for this song. The popup closes either
				    	// way.
				    	if(Cherry_MainPListFragment.playlistNames.size()==0)
						{
				    		Cherry_MainActivity.selectPage(4);
							Toast.makeText(Cherry_MainActivity.instance,"Create Playlist First ..." ,Toast.LENGTH_LONG).show();
						}
						else
						{
				 	 	 		showAddToPlaylistDialog(position);
						}
						pw.dismiss();
				     }
				 });
				 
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
				 position = pos;
				 // Opens a confirm dialog and closes the popup at once; the dialog's buttons then
				 // act on the position field.
				 ll_delete.setOnClickListener(new View.OnClickListener() {
				     public void onClick(View v) {
				    	
				    	final Dialog dialog = new Dialog(Cherry_MainActivity.instance);

			 			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			 			dialog.setContentView(R.layout.cherry_dialog_song_delete);
			 			dialog.setTitle("Playlist Dialog");

			 			TextView title = (TextView) dialog.findViewById(R.id.tv_title);
			 			TextView msg = (TextView) dialog.findViewById(R.id.msg);

			 			title.setTypeface(Typeface.createFromAsset(
			 					context.getAssets(), "fonts/songlist.otf"));
			 			msg.setTypeface(Typeface.createFromAsset(
			 					context.getAssets(), "fonts/songlist.otf"));

			 			ImageView close_btn = (ImageView) dialog.findViewById(R.id.pno);
			 			ImageView add_btn = (ImageView) dialog.findViewById(R.id.pyes);

			 			add_btn.setOnClickListener(new View.OnClickListener() {
			 			     public void onClick(View v) {
			 					// The file is deleted first, then the media scanner is told about
			 					// the path, so its media entry can be refreshed. A file that can't
			 					// be deleted keeps its row.
			 					File file = new File(String.valueOf(paths.get(position)));
			 					if (!file.delete()) {
			 						Toast.makeText(Cherry_MainActivity.instance, "Song Not Deleted", Toast.LENGTH_LONG).show();
			 						dialog.dismiss();
			 						return;
			 					}
			 					MediaScannerConnection.scanFile(Cherry_MainActivity.instance, new String[] { file.toString() }, null,
			 					        null);
			 					// Removing the same index from all three lists keeps them aligned.
			 					// notifyDataSetChanged rebinds every row, so each row's listeners
			 					// get its new index.
			 					paths.remove(position);
			 					albumIds.remove(position);
			 					titles.remove(position);
			 					notifyDataSetChanged();
			 					Toast toast = Toast.makeText(
			 							Cherry_MainActivity.instance,
			 							"Song Deleted", Toast.LENGTH_LONG);
			 					
			 					toast.show();
			 					pw.dismiss();
			 					dialog.dismiss();
			 					
			 					
			 			     }
			 			 });
			 			 
			 			// Cancel closes the dialog; the popup is already closed by then.
			 			close_btn.setOnClickListener(new View.OnClickListener() {
	     public void onClick(View v) {
				    	 
			 			dialog.dismiss();
			            			pw.dismiss();
			            			
	     }
	 });
			 			dialog.show();
			 			pw.dismiss();
				    	 
				     }
				 });
				pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
				pw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
				pw.setFocusable(true);
				pw.setOutsideTouchable(true);
				pw.showAsDropDown(v, 5, 5);
			
			}
		 /**
		  * Lets the user pick a playlist for the song at pos. The ArrayAdapter reads playlistNames
		  * directly, and the tapped index which selects the matching playlistIds entry: which 2
		  * with id "7" there stores the song under playlist 7. A non-numeric id makes parseInt
		  * throw.
		  */
		 public void showAddToPlaylistDialog(final int pos) {

				final Dialog dialog = new Dialog(Cherry_MainActivity.instance);

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.cherry_add_plist_dialog);
				// A transparent window background, so only the layout's own drawing shows around
				// the list.
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				dialog.setTitle("");

				ListView playList = (ListView) dialog.findViewById(R.id.playListView);
				ArrayAdapter<String> adapt = new ArrayAdapter<String>(
						Cherry_MainActivity.instance, R.layout.cherry_dialog_plist_textview,
						Cherry_MainPListFragment.playlistNames);
				playList.setAdapter(adapt);
				playList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int which,
							long id) {
						database = new Cherry_DatabaseHandler(Cherry_MainActivity.instance);
						
						database.addSong(titles.get(pos) ,paths.get(pos),Integer.parseInt(Cherry_MainPListFragment.playlistIds.get(which)), albumIds.get(pos));
						Toast.makeText(Cherry_MainActivity.instance,
								"Song Added To " + Cherry_MainPListFragment.playlistNames.get(which),
								Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				});
				// The plBtn button creates a playlist via showRenameDialog, which reopens this
				// picker after saving; the current picker is closed first.
				ImageView add_btn = (ImageView) dialog.findViewById(R.id.plBtn);

				add_btn.setOnClickListener(new View.OnClickListener() {
				     public void onClick(View v) {
				    	
				    	 showRenameDialog(pos);
				    	 dialog.dismiss();
				    	
				}
				 });

				dialog.show();
			}
		 /**
		  * Asks for a new playlist name. An empty name, or one equal to an existing name
		  * (case-sensitive), shows a toast and keeps the dialog open. A new name is saved, and the
		  * picker opens again for pos.
		  */
		 public void showRenameDialog(final int pos) {

				final Dialog dialog = new Dialog(Cherry_MainActivity.instance);
				database = new Cherry_DatabaseHandler(Cherry_MainActivity.instance);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.cherry_dialog_rename_dialog);
				dialog.setTitle("Dialog");

				final EditText edt_playlist_name = (EditText) dialog.findViewById(R.id.edt_playlist_name);
				ImageView close_btn = (ImageView) dialog.findViewById(R.id.pno);
				ImageView add_btn = (ImageView) dialog.findViewById(R.id.pyes);

				add_btn.setOnClickListener(new View.OnClickListener() {
				     public void onClick(View v) {
					
						String Name = edt_playlist_name.getText().toString();
						if (Name.isEmpty()) {
							Toast.makeText(Cherry_MainActivity.instance,
									"Please Enter Playlist Name ...",
									Toast.LENGTH_SHORT).show();
						} else {
							// With an empty list there is nothing to compare, so this branch skips
							// the duplicate check and does the same save steps.
							if (Cherry_MainPListFragment.playlistNames.size() > 0) {
								boolean alreadyPresent = false;
								for (int i = 0; i < Cherry_MainPListFragment.playlistNames.size(); i++) {
									if (Cherry_MainPListFragment.playlistNames.get(i).equals(Name)) {
										Toast.makeText(
												Cherry_MainActivity.instance,
												"This Playlist Is Alerady Available ...",
												Toast.LENGTH_SHORT).show();
										alreadyPresent = true;
										break;
									}
								}
								if (alreadyPresent == false) {
									// The name is added to the static list and the database.
									// loadPlaylists then clears both lists and rebuilds them from
									// the database, so each name gets its stored id before the
									// picker shows them.
									Cherry_MainPListFragment.playlistNames.add(Name);
									database.addPlaylist(Name);
								
									loadPlaylists();
									showAddToPlaylistDialog(pos);

									dialog.dismiss();
								}
							} else {
								Cherry_MainPListFragment.playlistNames.add(Name);
								database.addPlaylist(Name);
								loadPlaylists();
								showAddToPlaylistDialog(pos);

								dialog.dismiss();
							}
							
						}
					}
				});
				close_btn.setOnClickListener(new View.OnClickListener() {
				     public void onClick(View v) {
				    	
				    	 dialog.dismiss();
				    	
				}
				 });
		 			
					dialog.show();
			}
		 /**
		  * Replaces playlistIds and playlistNames with the database rows: cursor column 0 supplies
		  * the id and column 1 the name, so one index matches in both lists. The cursor and
		  * database are closed afterwards.
		  */
		 public void loadPlaylists() {
				database = new Cherry_DatabaseHandler(Cherry_MainActivity.instance);
				Cherry_MainPListFragment.playlistNames.clear();
				Cherry_MainPListFragment.playlistIds.clear();

				
				Cursor cursor = database.getPlaylists();

				while (cursor.moveToNext()) {
					Cherry_MainPListFragment.playlistIds.add(cursor.getString(0));
					Cherry_MainPListFragment.playlistNames.add(cursor.getString(1));
					
				}
				cursor.close();
				database.close();
				// Needs Cherry_MainPListFragment.recyclerView and its adapter to exist; otherwise
				// this call throws after the lists are already rebuilt.
				Cherry_MainPListFragment.recyclerView.getAdapter().notifyDataSetChanged();
			
			}
		
	 }
