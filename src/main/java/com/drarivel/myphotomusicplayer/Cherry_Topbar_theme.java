/*
 * Lets the user pick exactly four device images as header theme pictures and saves them to the
 * "mypref" preferences. loadImagePaths finds image folders through MediaStore, lists the image
 * files in each folder, and feeds them to the grid. Clicks toggle paths in the static
 * selectedImages list and grid positions in Cherry_Utils.selectedIndexes, with a cap of four. Done
 * writes the paths as array_theme0 to array_theme3 plus "size", and loadSelectedImages then reads
 * them into Cherry_MainActivity.themePaths and shows the first one in the tab layout header. Back
 * and Done act only after an interstitial is dismissed.
 */
package com.drarivel.myphotomusicplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cherry.musicplayer.coordinatortablayout.Cherry_CoordinatorTabLayout;

import com.ads.AdManager;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;

@SuppressLint("WrongConstant")
public class Cherry_Topbar_theme extends Fragment {

    /**
     * Paths chosen in this session, in tap order; that order becomes the array_theme index order.
     */
    public static ArrayList<String> selectedImages;
    ArrayList<String> imagePaths;
    ImageView backButton, doneButton, selectedCheckmark;
    TextView titleView;
    GridView gridView;

    Cherry_File_Adapter adapter;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    @Override
    public void onDestroy() {
        // Releases the banner AdManager holds before the fragment goes away.
        AdManager.getInstance().destroyBanner();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.drarivel.myphotomusicplayer.R.layout.cherry_topbar_theme, container, false);

        imagePaths = new ArrayList<String>();
        // Both selection lists are reset for each new view, so earlier picks are not carried in.
        selectedImages = new ArrayList<String>();
        Cherry_Utils.selectedIndexes = new ArrayList<String>();

        // Replaces the empty list above; the adapter and the click listener index this list by
        // grid position.
        imagePaths = loadImagePaths();

        backButton = (ImageView) view.findViewById(com.drarivel.myphotomusicplayer.R.id.btnEBack);
        doneButton = (ImageView) view.findViewById(com.drarivel.myphotomusicplayer.R.id.btnDone);

        titleView = (TextView) view.findViewById(R.id.toolbar_title);

        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/songlist.otf");
        titleView.setTypeface(typeFace);

        backButton.setOnClickListener(new BackClickListener());

        gridView = (GridView) view.findViewById(R.id.grid_click);
        gridView.invalidateViews();
        adapter = new Cherry_File_Adapter(Cherry_MainActivity.instance, imagePaths);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ImageItemClickListener());

        // Only the Done callback writes through prefsEditor, and it can only run after this
        // assignment.
        prefs = getActivity().getSharedPreferences("mypref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        doneButton.setOnClickListener(new DoneClickListener());

        return view;
    }

    /**
     * With a saved size of 0 nothing is read, themePaths stays empty and the header keeps its
     * picture. Otherwise it reads keys array_theme0 up to size-1, and a missing key comes back as
     * an empty string.
     */
    public void loadSelectedImages() {
        Cherry_MainActivity.themePaths = new ArrayList<>();

        int size = prefs.getInt("size", 0);

        if (size != 0) {
            for (int i = 0; i < size; i++) {
                Cherry_MainActivity.themePaths.add(prefs.getString("array_theme" + i, ""));
            }
            Glide.with(Cherry_MainActivity.instance).load(Cherry_MainActivity.themePaths.get(0)).into(Cherry_CoordinatorTabLayout.headerImage);
        }
    }

    /**
     * Collects image file paths by taking the parent folder of each MediaStore image and then
     * listing those folders. A TreeSet removes duplicate folders and sorts them, and the final
     * reverse puts the files of the last sorted folder first. With no cursor or no rows the folder
     * set is empty and an empty list is returned.
     */
    public ArrayList<String> loadImagePaths() {

        final String[] columns = {MediaStore.Images.Media.DATA};
        Cursor imagecursor = null;
        SortedSet<String> dirList = new TreeSet<String>();

        ArrayList<String> imageList = new ArrayList<String>();

        String[] directories = null;
        Uri uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        if (uri != null) {
            imagecursor = getActivity().managedQuery(uri, columns, null, null, null);
        }

        if (imagecursor != null && imagecursor.moveToFirst()) {

            do {
                String data = imagecursor.getString(0);

                try {
                    // E.g. "/sdcard/DCIM/Camera/a.jpg" gives "/sdcard/DCIM/Camera"; a path with no
                    // slash makes substring throw, and that row is skipped.
                    dirList.add(data.substring(0, data.lastIndexOf("/")));
                } catch (Exception e) {
                }

            } while (imagecursor.moveToNext());

            directories = new String[dirList.size()];
            dirList.toArray(directories);
        }

        for (int j = 0; j < dirList.size(); j++) {
            File imageDir = new File(directories[j]);
            // listFiles returns null for a folder that cannot be read, and the check below skips
            // it.
            File[] imageList1 = imageDir.listFiles();

            if (imageList1 != null) {

                for (File imagePath : imageList1) {

                    try {

                        if (imagePath.isDirectory()) {
                            imageList1 = imagePath.listFiles();

                        }
                        // A substring test on the file name, with upper and lower case spelled
                        // out, accepts jpg, jpeg, png and bmp.
                        if (imagePath.getName().contains(".jpg") || imagePath.getName().contains(".JPG")
                                || imagePath.getName().contains(".jpeg") || imagePath.getName().contains(".JPEG")
                                || imagePath.getName().contains(".png") || imagePath.getName().contains(".PNG")
                                || imagePath.getName().contains(".bmp") || imagePath.getName().contains(".BMP")
                        ) {

                            imageList.add(imagePath.getAbsolutePath());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        Collections.reverse(imageList);
        return imageList;
    }

    class ImageItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            // The checkmark belongs to the tapped cell, so its visibility follows this toggle.
            selectedCheckmark = (ImageView) v.findViewById(R.id.ivSelected);

            if (selectedImages.contains(imagePaths.get(position))) {

                selectedImages.remove(imagePaths.get(position));
                // Passing a String makes this remove the matching position entry, not the element
                // at an index.
                Cherry_Utils.selectedIndexes.remove(String.valueOf(position));
                selectedCheckmark.setVisibility(View.GONE);

            } else {

                // A fifth pick is refused with a toast, so the selection never exceeds four.
                if (selectedImages.size() == 4) {
                    Toast.makeText(Cherry_MainActivity.instance, "You Can Select Only 4 Images ..", Toast.LENGTH_SHORT).show();

                } else {
                    selectedImages.add(imagePaths.get(position));
                    Cherry_Utils.selectedIndexes.add(String.valueOf(position));
                    selectedCheckmark.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Requires exactly four selections; the keys and size are committed before loadSelectedImages
     * reads them back, and only then does the screen return to the tabs.
     */
    class DoneClickListener implements View.OnClickListener {

        @Override
        public void onClick(View arg0) {
            AdManager.getInstance().showInterstitial(new AdManager.DismissListener() {
                @Override
                public void onDismissed() {
                    if (selectedImages.size() == 4) {

                        for (int i = 0; i < selectedImages.size(); i++) {
                            prefsEditor.putString("array_theme" + i, selectedImages.get(i));
                        }

                        prefsEditor.putInt("size", selectedImages.size());
                        prefsEditor.commit();
                        loadSelectedImages();
                        Cherry_MainActivity.showTabs();
                    } else {
                        Toast.makeText(Cherry_MainActivity.instance, "Please Select Any 4 Images ..", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Leaves without writing preferences, once the interstitial is dismissed.
     */
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            AdManager.getInstance().showInterstitial(new AdManager.DismissListener() {
                @Override
                public void onDismissed() {
                    Cherry_MainActivity.showTabs();
                }
            });
        }
    }

}
