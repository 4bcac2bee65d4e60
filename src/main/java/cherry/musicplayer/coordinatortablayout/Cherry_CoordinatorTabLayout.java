package cherry.musicplayer.coordinatortablayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.drarivel.myphotomusicplayer.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * A collapsing header picture over a row of tabs. It builds the app bar itself; its XML children
 * (the view pager) follow it and scroll under it with AppBarLayout.ScrollingViewBehavior.
 */
public class Cherry_CoordinatorTabLayout extends CoordinatorLayout {

    /**
     * These are dp values, turned into pixels with the screen density where they are used: 160 dp
     * at density 2 is 320 px.
     */
    private static final int HEADER_HEIGHT_DP = 160;
    private static final int TAB_ICON_WIDTH_DP = 72;
    private static final int TAB_ICON_HEIGHT_DP = 36;

    /** Tab icons by page: the selected page shows its pressed icon. */
    private static final int[] PRESSED_ICONS = { R.drawable.songs_pressed, R.drawable.artist_pressed, R.drawable.album_pressed, R.drawable.playlist_pressed };
    /**
     * Both arrays are indexed by page and must list the pages in the same order. Only as many tabs
     * as these arrays hold get icons.
     */
    private static final int[] UNPRESSED_ICONS = { R.drawable.songs_unpressed, R.drawable.artist_unpressed, R.drawable.album_unpressed, R.drawable.playlist_unpressed };

    /**
     * These fields are static, so every new layout overwrites them; they refer to the views of the
     * most recently built one.
     */
    public static ImageView headerImage;
    public static TabLayout tabLayout;

    private final CollapsingToolbarLayout collapsingToolbar;
    private Activity activity;
    private int[] headerImages;
    private int[] colors;

    public Cherry_CoordinatorTabLayout(Context context) {
        this(context, null);
    }

    public Cherry_CoordinatorTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Cherry_CoordinatorTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;

        AppBarLayout appBar = new AppBarLayout(context);
        collapsingToolbar = new CollapsingToolbarLayout(context);
        headerImage = new ImageView(context);
        headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        CollapsingToolbarLayout.LayoutParams imageParams = new CollapsingToolbarLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (HEADER_HEIGHT_DP * density));
        // In parallax mode the picture moves more slowly than the page while the bar collapses.
        imageParams.setCollapseMode(CollapsingToolbarLayout.LayoutParams.COLLAPSE_MODE_PARALLAX);
        collapsingToolbar.addView(headerImage, imageParams);

        // The picture scrolls away with the page; the tabs stay pinned at the top.
        AppBarLayout.LayoutParams collapsingParams = new AppBarLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        collapsingParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
                | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        appBar.addView(collapsingToolbar, collapsingParams);

        tabLayout = new TabLayout(context);
        // The icons carry their own colours.
        tabLayout.setTabIconTint(null);
        tabLayout.setSelectedTabIndicatorColor(Color.WHITE);
        appBar.addView(tabLayout, new AppBarLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Added first, so the XML children are laid out after (and under) the app bar.
        addView(appBar, new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The activity is used only to resolve colours; without one, the view's own context is used.
     */
    public Cherry_CoordinatorTabLayout setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public Cherry_CoordinatorTabLayout setTitle(String title) {
        collapsingToolbar.setTitle(title);
        return this;
    }

    /**
     * A null Boolean throws when it is unboxed here.
     */
    public Cherry_CoordinatorTabLayout setScrollable(Boolean scrollable) {
        tabLayout.setTabMode(scrollable ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        return this;
    }

    /**
     * Sets the header picture and the tab row colour (colour resources) of each page and shows
     * the first page's at once.
     */
    public Cherry_CoordinatorTabLayout setIcons(int[] headerImages, int[] colors) {
        this.headerImages = headerImages;
        this.colors = colors;
        // This shows page 0's picture and colour whatever page the pager is on, until the next
        // page change.
        showPage(0);
        return this;
    }

    /** Ties the tabs to the pager and gives each tab its icon. */
    public Cherry_CoordinatorTabLayout setViewPager(ViewPager viewPager) {
        tabLayout.setupWithViewPager(viewPager);
        float density = getResources().getDisplayMetrics().density;
        int current = viewPager.getCurrentItem();
        // Tabs past the end of the icon arrays keep their default look.
        for (int i = 0; i < tabLayout.getTabCount() && i < PRESSED_ICONS.length; i++) {
            // A custom view with android.R.id.icon lets the word on the icon show at a readable
            // size; Tab.setIcon still updates it.
            ImageView icon = new ImageView(getContext());
            icon.setId(android.R.id.icon);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            icon.setLayoutParams(new ViewGroup.LayoutParams((int) (TAB_ICON_WIDTH_DP * density), (int) (TAB_ICON_HEIGHT_DP * density)));
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(icon);
            tab.setIcon(i == current ? PRESSED_ICONS[i] : UNPRESSED_ICONS[i]);
        }
        // This matches the header to the pager's current page, which need not be page 0.
        showPage(current);
        // Each call adds another listener, so calling this twice reports every page change twice.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        return this;
    }

    /** Shows the header picture set for the page before any theme loads over it, and its colour. */
    private void showPage(int position) {
        // A page beyond the end of either array keeps the previous picture or colour.
        if (headerImages != null && position < headerImages.length) {
            // The picture is set as the background, so an image set on the view later draws over
            // it.
            headerImage.setBackgroundResource(headerImages[position]);
        }
        if (colors != null && position < colors.length) {
            Context context = activity != null ? activity : getContext();
            // The colours are resource ids, not ARGB values, and are resolved here.
            tabLayout.setBackgroundColor(ContextCompat.getColor(context, colors[position]));
        }
    }
}
