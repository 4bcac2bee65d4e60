package cherry.musicplayer.sidenav.menu;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.drarivel.myphotomusicplayer.R;

/**
 * Puts a menu layout in a start-side drawer of the activity: build() moves the activity's content
 * view into a DrawerLayout whose drawer is the menu. The toolbar's navigation button or a swipe
 * from the start edge opens it.
 */
public class DrawerBuilder {

    private final Activity activity;
    private Toolbar toolbar;
    private boolean drawerIndicatorEnabled = true;
    private boolean displayOnSlide = true;
    private Bundle savedInstanceState;
    private int layoutRes;

    public DrawerBuilder(Activity activity) {
        this.activity = activity;
    }

    public DrawerBuilder setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        return this;
    }

    /** False shows a plain menu button instead of the animated hamburger/arrow. */
    public DrawerBuilder setDrawerIndicatorEnabled(boolean enabled) {
        this.drawerIndicatorEnabled = enabled;
        return this;
    }

    /** False keeps the toolbar button still while the drawer slides. */
    public DrawerBuilder setDisplayOnSlide(boolean displayOnSlide) {
        this.displayOnSlide = displayOnSlide;
        return this;
    }

    public DrawerBuilder setSavedInstanceState(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        return this;
    }

    /**
     * This must be set before build(); its root view becomes the drawer.
     */
    public DrawerBuilder setLayout(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public Drawer build() {
        // Call this after setContentView, since the content is the first child of
        // android.R.id.content. Call it once: a second call would wrap the first DrawerLayout.
        ViewGroup contentRoot = activity.findViewById(android.R.id.content);
        View content = contentRoot.getChildAt(0);
        contentRoot.removeView(content);

        final DrawerLayout drawerLayout = new DrawerLayout(activity);
        // A fixed id lets the DrawerLayout save and restore its open state itself.
        drawerLayout.setId(R.id.main_drawer_layout);
        drawerLayout.addView(content, new DrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final View slider = LayoutInflater.from(activity).inflate(layoutRes, drawerLayout, false);
        // Inflating with drawerLayout as the parent gives DrawerLayout.LayoutParams built from the
        // layout's attributes, so this cast holds.
        DrawerLayout.LayoutParams sliderParams = (DrawerLayout.LayoutParams) slider.getLayoutParams();
        // START gravity marks this child as the drawer. The content, added first with no gravity,
        // stays the main view.
        sliderParams.gravity = GravityCompat.START;
        drawerLayout.addView(slider, sliderParams);
        // The DrawerLayout takes the content's place under android.R.id.content.
        contentRoot.addView(drawerLayout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (toolbar != null) {
            final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(activity, drawerLayout, toolbar,
                    R.string.main_drawer_open, R.string.main_drawer_close);
            toggle.setDrawerSlideAnimationEnabled(displayOnSlide);
            toggle.setDrawerIndicatorEnabled(drawerIndicatorEnabled);
            if (!drawerIndicatorEnabled) {
                // Without the indicator the toggle no longer opens the drawer by itself.
                toggle.setHomeAsUpIndicator(R.drawable.main_drawer_menu);
                toolbar.setNavigationContentDescription(R.string.main_drawer_open);
                toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        drawerLayout.openDrawer(slider);
                    }
                });
            }
            // The toggle must listen to the drawer to follow its slide and its open state.
            drawerLayout.addDrawerListener(toggle);
            if (savedInstanceState == null) {
                toggle.syncState();
            } else {
                // The drawer's open state comes back after onCreate; sync the button after it.
                drawerLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        toggle.syncState();
                    }
                });
            }
        }
        return new Drawer(drawerLayout, slider);
    }
}
