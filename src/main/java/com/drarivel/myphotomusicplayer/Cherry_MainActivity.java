/*
 * Hosts the player's main screen: a four-tab pager under a collapsing header, an eight-entry side
 * drawer, a sliding play panel, and a container where theme screens take the tabs' place. onCreate
 * sets up the window, ads and drawer. setupViews builds the rest only once storage read access is
 * granted, either at once or later from the permission callback. Views and the activity sit in
 * static fields so static helpers can switch pages and screens, which needs setupViews to have run
 * first. onStop writes the Cherry_Utils play queue to preferences.
 */
package com.drarivel.myphotomusicplayer;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cherry.musicplayer.coordinatortablayout.Cherry_CoordinatorTabLayout;
import cherry.musicplayer.drawer.DrawerAdapter;
import cherry.musicplayer.drawer.DrawerItem;
import cherry.musicplayer.drawer.IconItem;
import cherry.musicplayer.pager.ScreenPagerAdapter;
import cherry.musicplayer.sidenav.menu.Drawer;
import cherry.musicplayer.sidenav.menu.DrawerBuilder;
import cherry.musicplayer.sothree.slidinguppanel.Cherry_SlidingUpPanelLayout;

import com.ads.AdManager;
import com.ads.AdsInitializer;
import com.android.support.exitpage.ExitActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressLint("WrongConstant")
public class Cherry_MainActivity extends AppCompatActivity implements DrawerAdapter.OnItemSelectedListener {
  /**
   * Follows the sliding panel: true when it reaches EXPANDED, false on COLLAPSED or after
   * collapsePanel.
   */
  public static boolean isPanelExpanded = false;
  
  /**
   * The static helpers use it to reach the fragment manager, so it must be set before any of them
   * run.
   */
  public static Cherry_MainActivity instance;
  
  public static FrameLayout playScreenContainer;
  
  public static Cherry_SlidingUpPanelLayout slidingLayout;
  
  public static FrameLayout themeContainer;
  
  /**
   * Header images by tab index, loaded from preferences; when the list is empty, the header falls
   * back to the default tab drawables.
   */
  public static ArrayList<String> themePaths;
  
  /**
   * Page index last reported by onPageScrolled.
   */
  public static int currentPage;
  
  static ImageView themeImage;
  
  private static Cherry_CoordinatorTabLayout tabLayout;
  
  private static ViewPager viewPager;

  
  private ArrayList<Fragment> fragments;
  
  private Drawer drawer;
  
  SharedPreferences.Editor editor;
  
  private Drawable[] screenIcons;
  
  private String[] screenTitles;
  
  SharedPreferences prefs;
  
  private final String[] tabTitles = new String[] { "", "", "", "" };
  
  private int[] tabColors;
  

  private int[] tabDefaultIcons;

  /**
   * Both arrays are indexed by tab position, and onPageSelected sets each tab's icon from one of
   * the two.
   */
  int[] pressedIcons = new int[] { R.drawable.songs_pressed, R.drawable.artist_pressed, R.drawable.album_pressed, R.drawable.playlist_pressed };
  
  int[] unpressedIcons = new int[] { R.drawable.songs_unpressed, R.drawable.artist_unpressed, R.drawable.album_unpressed, R.drawable.playlist_unpressed };
  
  @Override
  @SuppressLint({"NewApi"})
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setContentView(R.layout.cherry_activity_main);
    // AdManager.init is called only inside the ready callback of the ads initialiser.
    AdsInitializer.initialize(this, new AdsInitializer.InitListener() {
      @Override
      public void onReady(Context context) {
        AdManager.getInstance().init();
      }
    });
    this.bannerAd = (RelativeLayout)findViewById(R.id.banner_ad);
    AdManager.getInstance().showBanner(this.bannerAd);

    findViewById(R.id.img12).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
        Cherry_MainActivity.showTopbarTheme();
      }
    });
    findViewById(R.id.img23).setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
        Cherry_MainActivity.showThemeFragment();
      }
    });
    instance = this;
    Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    this.prefs = getSharedPreferences("mypref", Context.MODE_PRIVATE);
    this.editor = this.prefs.edit();
    // Each launch starts with an empty play queue at position 0, and onStop later saves whatever
    // queue builds up.
    Cherry_Utils.queueTitles.clear();
    Cherry_Utils.queuePaths.clear();
    Cherry_Utils.queueMusicIds.clear();
    Cherry_Utils.selectedPosition = 0;
    this.drawer = (new DrawerBuilder(this)).setToolbar(toolbar).setDrawerIndicatorEnabled(false).setDisplayOnSlide(false).setSavedInstanceState(savedInstanceState).setLayout(R.layout.cherry_menu_left_drawer).build();
    // Without read access the method returns right after the request and leaves the views unbuilt;
    // onRequestPermissionsResult calls setupViews once access is granted.
    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
      return;
    } 
    setupViews();
  }
  
  public void setupViews() {
    instance = this;
    themeImage = (ImageView)findViewById(R.id.iv_home);
    playScreenContainer = (FrameLayout)findViewById(R.id.play_screen_fragemtn);
    tabLayout = (Cherry_CoordinatorTabLayout)findViewById(R.id.coordinatortablayout);
    themeContainer = (FrameLayout)findViewById(R.id.theme_fragment);
    RecyclerView recyclerView = (RecyclerView)findViewById(R.id.list);
    // With boolTheme, theme is a full URI; otherwise it is a file name in the assets.
    if (prefs.getBoolean("boolTheme", false)) {
      if (!prefs.getString("theme", "").isEmpty()) {
        Glide.with(this)
                .load(Uri.parse(prefs.getString("theme", "")))
                .into(themeImage);
      }
    } else {
      if (!prefs.getString("theme", "").isEmpty()) {
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/" + prefs.getString("theme", "")))
                .into(themeImage);
      }
    }

    // Theme images are stored as a count under "size" plus one string per index, array_theme0,
    // array_theme1 and so on; a count of 3 reads three keys, and a missing key becomes an empty
    // string.
    themePaths = new ArrayList<>();
    int themeCount = prefs.getInt("size", 0);
    if (themeCount != 0)
      for (int index = 0; index < themeCount; index++)
        themePaths.add(prefs.getString("array_theme" + index, ""));
    this.screenIcons = loadScreenIcons();
    this.screenTitles = loadScreenTitles();
    // The eight entries follow the positions that onItemSelected handles, and screenIcons and
    // screenTitles must each hold at least eight items or createTabItem fails with an index error.
    DrawerAdapter drawerAdapter = new DrawerAdapter(Arrays.asList(new DrawerItem[] { createTabItem(0).setSelected(true), createTabItem(1), createTabItem(2), createTabItem(3), createTabItem(4), createTabItem(5), createTabItem(6), createTabItem(7) }));
    drawerAdapter.setListener(this);
    // The fragments must exist before setupViewPager passes them to the adapter, and the pager
    // must exist before the tab layout binds to it below.
    createFragments();
    setupViewPager();
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(drawerAdapter);
    drawerAdapter.selectItem(0);
    // Loads the play screen into its container and attaches the slide listener.
    setupSlidingPanel();
    this.tabDefaultIcons = new int[] { R.drawable.song_default, R.drawable.artist_default, R.drawable.album_default, R.drawable.playlist_default };
    this.tabColors = new int[] { R.color.tab_one, R.color.tab_one, R.color.tab_one, R.color.tab_one };
    tabLayout.setActivity(this).setTitle("").setScrollable(true).setIcons(this.tabDefaultIcons, this.tabColors).setViewPager(viewPager);
    viewPager.addOnPageChangeListener(new ViewPagerListner());
  }
  
  private void createFragments() {
    this.fragments = new ArrayList<>();
    // Adds exactly one fragment per index, so the pages follow tab order: all songs, artists,
    // albums, playlists.
    for (int index = 0; index < 4; index++) {
      if (index == 0)
        this.fragments.add(Cherry_AllFragment.newInstance("All")); 
      if (index == 1)
        this.fragments.add(Cherry_ArtistFragment.newInstance("Artist")); 
      if (index == 2)
        this.fragments.add(Cherry_AlbumFragment.newInstance("Album")); 
      if (index == 3)
        this.fragments.add(Cherry_MainPListFragment.newInstance("Java")); 
    } 
  }
  
  /**
   * viewPager stays null until setupViews has run.
   */
  public static void selectPage(int page) {
    viewPager.setCurrentItem(page);
  }
  
  private void setupViewPager() {
    viewPager = (ViewPager)findViewById(R.id.vp);
    // A limit of 5 is above the four pages, so each page stays attached after it is first created.
    viewPager.setOffscreenPageLimit(5);
    viewPager.setAdapter(new ScreenPagerAdapter(getSupportFragmentManager(), this.fragments, this.tabTitles));
  }
  
  private DrawerItem createTabItem(int position) {
    // The icon tint is a fixed hex colour, and a background of -1 is opaque white as an ARGB int.
    return (new IconItem(this.screenIcons[position], this.screenTitles[position])).setIconColor(Color.parseColor("#F41A43")).setBackgroundColor(-1);
  }
  
  private String[] loadScreenTitles() {
    return getResources().getStringArray(R.array.ld_activityScreenTitles);
  }
  
  private Drawable[] loadScreenIcons() {
    TypedArray typedArray = getResources().obtainTypedArray(R.array.ld_activityScreenIcons);
    Drawable[] icons = new Drawable[typedArray.length()];
    for (int index = 0; index < typedArray.length(); index++) {
      int resourceId = typedArray.getResourceId(index, 0);
      // A zero id, from an entry that is not a resource, leaves that slot null.
      if (resourceId != 0)
        icons[index] = ContextCompat.getDrawable(this, resourceId); 
    } 
    // Hands the TypedArray back to the resource system, so it must not be read after this.
    typedArray.recycle();
    return icons;
  }
  
  public void setupSlidingPanel() {
    showPlayScreen();
    slidingLayout = (Cherry_SlidingUpPanelLayout)findViewById(R.id.sliding_layout);
    slidingLayout.addPanelSlideListener(new SlideListener());
  }
  
  /**
   * Puts a new play screen fragment into its container and adds the change to the back stack;
   * commitAllowingStateLoss lets the commit go ahead even after the activity state has been saved.
   */
  public static void showPlayScreen() {
    Cherry_PlayScreenFragment cherry_PlayScreenFragment = new Cherry_PlayScreenFragment();
    FragmentTransaction fragmentTransaction = instance.getSupportFragmentManager().beginTransaction();
    fragmentTransaction.remove(cherry_PlayScreenFragment);
    fragmentTransaction.replace(R.id.play_screen_fragemtn, cherry_PlayScreenFragment);
    fragmentTransaction.addToBackStack(null);
    fragmentTransaction.commitAllowingStateLoss();
  }
  
  /**
   * slidingLayout must already be set by setupSlidingPanel, and the flag is cleared here directly
   * as well as in the listener.
   */
  public static void collapsePanel() {
    slidingLayout.setPanelState(Cherry_SlidingUpPanelLayout.PanelState.COLLAPSED);
    isPanelExpanded = false;
  }
  
  @Override
  @SuppressLint({"NewApi"})
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only request code 1, the one onCreate uses, is handled.
    if (requestCode != 1)
      return; 
    // On refusal the request is made again while the system still asks the user; after "don't ask
    // again" it is not, and the views stay unbuilt.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      setupViews();
    } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
      ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.READ_EXTERNAL_STORAGE }, 1);
    } 
  }
  
  @Override
  public void onBackPressed() {
    // An expanded or anchored panel is collapsed first, and the exit flow starts only when the
    // panel is collapsed or was never built.
    if (slidingLayout != null && (slidingLayout.getPanelState() == Cherry_SlidingUpPanelLayout.PanelState.EXPANDED || slidingLayout.getPanelState() == Cherry_SlidingUpPanelLayout.PanelState.ANCHORED)) {
      slidingLayout.setPanelState(Cherry_SlidingUpPanelLayout.PanelState.COLLAPSED);
      return;
    } 
    confirmExit();
  }
  
  @Override
  public void onItemSelected(int position) {
    // Positions follow the drawer order from setupViews: 0 to 3 switch tabs, 4 and 5 open theme
    // screens, 6 shares the store address and 7 opens the store page; positions 0, 4 and 5 act
    // only inside the interstitial's dismiss callback.
    if (position == 0) {
      AdManager.getInstance().showInterstitial(new AdManager.DismissListener() {
        @Override
        public void onDismissed() {
          showTabs();
          viewPager.setCurrentItem(0);
        }
      });
    }

    if (position == 1) {
      showTabs();
      viewPager.setCurrentItem(1);
    }

    if (position == 2) {
      showTabs();
      viewPager.setCurrentItem(2);
    }

    if (position == 3) {
      showTabs();
      viewPager.setCurrentItem(3);
    }

    if (position == 4) {
      AdManager.getInstance().showInterstitial(new AdManager.DismissListener() {
        @Override
        public void onDismissed() {
          showThemeFragment();
        }
      });
    }

    if (position == 5) {
      AdManager.getInstance().showInterstitial(new AdManager.DismissListener() {
        @Override
        public void onDismissed() {
          showTopbarTheme();
        }
      });
    }

    if (position == 6) {
      // Sends a plain text share that holds this app's store address, built from the package name.
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_SEND);
      intent.putExtra(Intent.EXTRA_TEXT, "Download This My Photo Music Player App At: https://play.google.com/store/apps/details?id=" +
              getPackageName());
      intent.setType("text/plain");
      startActivity(intent);
    }

    if (position == 7) {
      Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
      // Opens the store outside this app's history, as a separate document task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
      try {
        startActivity(intent);
      } catch (ActivityNotFoundException anfe) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
      }
    }

    // The drawer closes right away, while positions 0, 4 and 5 still wait for their ad callback.
    drawer.close();
  }

  public static void showThemeFragment() {
    Cherry_ThemeFragment cherry_ThemeFragment = new Cherry_ThemeFragment();
    FragmentTransaction fragmentTransaction = instance.getSupportFragmentManager().beginTransaction();
    fragmentTransaction.remove(cherry_ThemeFragment);
    fragmentTransaction.replace(R.id.theme_fragment, cherry_ThemeFragment);
    fragmentTransaction.addToBackStack(null);
    fragmentTransaction.commit();
    // Both theme screens use theme_fragment; hiding the tab layout and showing that container lets
    // the theme screen stand in for the tabs until showTabs switches back.
    tabLayout.setVisibility(View.GONE);
    themeContainer.setVisibility(View.VISIBLE);
  }
  
  public static void showTopbarTheme() {
    // Works like showThemeFragment, but loads the top bar theme screen.
    Cherry_Topbar_theme cherry_Topbar_theme = new Cherry_Topbar_theme();
    FragmentTransaction fragmentTransaction = instance.getSupportFragmentManager().beginTransaction();
    fragmentTransaction.remove(cherry_Topbar_theme);
    fragmentTransaction.replace(R.id.theme_fragment, cherry_Topbar_theme);
    fragmentTransaction.addToBackStack(null);
    fragmentTransaction.commit();
    tabLayout.setVisibility(View.GONE);
    themeContainer.setVisibility(View.VISIBLE);
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // 19999 is the request code confirmExit uses for the exit page; result 29999 finishes this
    // activity and those below it in the task that share its affinity, and 39999 opens the store
    // page.
    if (requestCode == 19999) {

      if (resultCode == 29999) {

        finishAffinity();

      }
      //RATE US
      else if (resultCode == 39999) {

        try {
          Uri uri = Uri.parse("market://details?id=" + getPackageName());
          Intent i = new Intent(Intent.ACTION_VIEW, uri);
          startActivity(i);
        } catch (ActivityNotFoundException anfe) {
          Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
          Intent i = new Intent(Intent.ACTION_VIEW, uri);
          startActivity(i);
        }

      }

    }
  }

  // Shows the interstitial before the exit page.
  public void confirmExit() {
    AdManager.getInstance().showInterstitial(new AdManager.DismissListener() {
      @Override
      public void onDismissed() {
        Intent intent = new Intent(Cherry_MainActivity.this, ExitActivity.class);
        // The result comes back to onActivityResult with request code 19999.
        Cherry_MainActivity.this.startActivityForResult(intent, 19999);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The banner resumes with the activity here and is paused again in onPause.
    AdManager.getInstance().resumeBanner();
    this.paused = false;
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    AdManager.getInstance().pauseBanner();
    this.paused = true;
  }
  
  @Override
  protected void onDestroy() {
    // The banner is destroyed before super.onDestroy runs.
    AdManager.getInstance().destroyBanner();
    super.onDestroy();
  }
  
  @Override
  protected void onStop() {
    super.onStop();
    // The queue is saved as indexed keys curArr0.., curArrTitle0.. and curArrMusic0..; one count,
    // curArrsize, comes from the path list, and the position goes under curPos. A two-track queue
    // writes curArr0, curArr1 and curArrsize 2, and keys left past the count by an earlier, longer
    // queue stay stored but fall outside it.
    int position = Cherry_Utils.selectedPosition;
    ArrayList<String> currentPaths = Cherry_Utils.queuePaths;
    int index;
    for (index = 0; index < currentPaths.size(); index++)
      this.editor.putString("curArr" + index, currentPaths.get(index)); 
    this.editor.putInt("curArrsize", currentPaths.size());
    ArrayList<String> currentTitles = Cherry_Utils.queueTitles;
    for (index = 0; index < currentTitles.size(); index++)
      this.editor.putString("curArrTitle" + index, currentTitles.get(index)); 
    ArrayList<String> currentMusicIds = Cherry_Utils.queueMusicIds;
    for (index = 0; index < currentMusicIds.size(); index++)
      this.editor.putString("curArrMusic" + index, currentMusicIds.get(index)); 
    this.editor.putInt("curPos", position);
    // commit writes synchronously, so the queue reaches storage before this method returns.
    this.editor.commit();
  }
  
  /**
   * Switches back from either theme screen; the theme fragment stays added, and only its container
   * is hidden.
   */
  public static void showTabs() {
    tabLayout.setVisibility(View.VISIBLE);
    themeContainer.setVisibility(View.GONE);
  }
  
  private boolean paused = false;
  
  private RelativeLayout bannerAd;
  
  class SlideListener implements Cherry_SlidingUpPanelLayout.PanelSlideListener {
    @Override
    public void onPanelSlide(View panel, float slideOffset) {}
    
    @Override
    public void onPanelStateChanged(View panel, Cherry_SlidingUpPanelLayout.PanelState previousState, Cherry_SlidingUpPanelLayout.PanelState newState) {
      // Only COLLAPSED and EXPANDED, matched by enum name, change anything; other states leave
      // both the views and the flag as they are.
      if (newState.name().equalsIgnoreCase("Collapsed")) {
        // The play screen's static views are null until it has built its layout, so the swap is
        // skipped until then.
        if (Cherry_PlayScreenFragment.collapseLayout != null) {
          Cherry_PlayScreenFragment.collapseLayout.setVisibility(View.VISIBLE);
          Cherry_PlayScreenFragment.expandTopLayout.setVisibility(View.GONE);
        } 
        Cherry_MainActivity.isPanelExpanded = false;
      } else if (newState.name().equalsIgnoreCase("Expanded")) {
        Cherry_MainActivity.isPanelExpanded = true;
        if (Cherry_PlayScreenFragment.collapseLayout != null) {
          Cherry_PlayScreenFragment.collapseLayout.setVisibility(View.GONE);
          Cherry_PlayScreenFragment.expandTopLayout.setVisibility(View.VISIBLE);
          // When the panel opens fully, the play screen's list scrolls to the track at
          // Cherry_Utils.selectedPosition.
          Cherry_PlayScreenFragment.recyclerView.smoothScrollToPosition(Cherry_Utils.selectedPosition);
        } 
      } 
    }
  }
  
  class ViewPagerListner extends ViewPager.SimpleOnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      super.onPageScrolled(position, positionOffset, positionOffsetPixels);
      Cherry_MainActivity.currentPage = position;
      if (position == 1) {
        // Pages 1 to 3 reset pageLevel to 0 before they refresh, and page 0 leaves pageLevel
        // unchanged.
        Cherry_Utils.pageLevel = 0;
        Cherry_ArtistFragment.refresh();
      } 
      if (position == 2) {
        Cherry_Utils.pageLevel = 0;
        Cherry_AlbumFragment.refresh();
      } 
      if (position == 3) {
        Cherry_Utils.pageLevel = 0;
        Cherry_MainPListFragment.showPlaylistList();
      } 
      // With no saved theme images the header shows the tab's default drawable; otherwise
      // themePaths needs an entry for each page index 0 to 3, or get throws.
      if (Cherry_MainActivity.themePaths.size() == 0) {
        Cherry_CoordinatorTabLayout.headerImage.setBackgroundResource(
                Cherry_MainActivity.this.tabDefaultIcons[position]);
      } else {
        Glide.with(Cherry_MainActivity.this)
                .load(Cherry_MainActivity.themePaths.get(position))
                .into(Cherry_CoordinatorTabLayout.headerImage);
      }
    }

    @Override
    public void onPageSelected(int position) {
      super.onPageSelected(position);
      // Sets the icon of every tab on each page change: the selected tab takes its pressed icon
      // and all the others their unpressed ones.
      for (int index = 0; index < Cherry_MainActivity.this.pressedIcons.length; index++) {
        if (index == position) {
          Cherry_CoordinatorTabLayout.tabLayout.getTabAt(position).setIcon(Cherry_MainActivity.this.pressedIcons[position]);
        } else {
          Cherry_CoordinatorTabLayout.tabLayout.getTabAt(index).setIcon(Cherry_MainActivity.this.unpressedIcons[index]);
        } 
      } 
    }
  }
}
