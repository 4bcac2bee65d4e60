package cherry.musicplayer.sidenav.menu;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A side drawer made by DrawerBuilder.
 */
public class Drawer {

    private final DrawerLayout drawerLayout;
    private final View slider;

    /**
     * Only DrawerBuilder.build() makes a Drawer.
     */
    Drawer(DrawerLayout drawerLayout, View slider) {
        this.drawerLayout = drawerLayout;
        this.slider = slider;
    }

    /** Closes the drawer at once, without the slide animation. */
    public void close() {
        drawerLayout.closeDrawer(slider, false);
    }
}
