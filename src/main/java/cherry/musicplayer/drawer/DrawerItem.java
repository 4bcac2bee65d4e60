package cherry.musicplayer.drawer;

import android.view.ViewGroup;

/**
 * One row of the drawer list. The item makes and fills its own row view.
 */
public abstract class DrawerItem {

    /**
     * DrawerAdapter.selectItem sets this; bindViewHolder reads it.
     */
    protected boolean isSelected;

    public abstract DrawerAdapter.ViewHolder createViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(DrawerAdapter.ViewHolder holder);

    /**
     * This only stores the flag; the row changes once the adapter rebinds it.
     */
    public DrawerItem setSelected(boolean selected) {
        this.isSelected = selected;
        return this;
    }
}
