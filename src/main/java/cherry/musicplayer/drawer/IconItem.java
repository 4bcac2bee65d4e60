/*
 * Drawer row that inflates its own layout and paints itself according to the selection flag, which
 * DrawerAdapter.selectItem sets on every item before rebinding. createViewHolder inflates the row
 * and looks up its icon and title views once; bindViewHolder fills them and picks the colours.
 */
package cherry.musicplayer.drawer;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.drarivel.myphotomusicplayer.R;

/**
 * A drawer row with an icon and a title. The selected row shows its title in the icon colour on
 * a light tint of that colour.
 */
public class IconItem extends DrawerItem {

    /**
     * Also the default icon colour; unselected rows show this text colour even after setIconColor.
     */
    private static final int NORMAL_TEXT_COLOR = Color.parseColor("#333333");

    private final Drawable icon;
    private final String title;
    private int iconColor = NORMAL_TEXT_COLOR;
    private int backgroundColor = Color.WHITE;

    public IconItem(Drawable icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public IconItem setIconColor(int iconColor) {
        this.iconColor = iconColor;
        return this;
    }

    public IconItem setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    @Override
    public DrawerAdapter.ViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cherry_item_drawer_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(DrawerAdapter.ViewHolder holder) {
        // The cast holds only while every row is an IconItem, because DrawerAdapter makes all
        // holders from its first item.
        ViewHolder row = (ViewHolder) holder;
        row.icon.setImageDrawable(icon);
        row.title.setText(title);
        if (isSelected) {
            row.title.setTextColor(iconColor);
            // Blends 15% toward the icon colour: on white with a pure red icon, red stays 255 and
            // green and blue drop to about 217, a pale pink.
            row.itemView.setBackgroundColor(ColorUtils.blendARGB(backgroundColor, iconColor, 0.15f));
        } else {
            // Recycled rows may still carry selected colours, so this branch has to set both
            // colours again.
            row.title.setTextColor(NORMAL_TEXT_COLOR);
            row.itemView.setBackgroundColor(backgroundColor);
        }
    }

    static class ViewHolder extends DrawerAdapter.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.drawer_item_icon);
            title = itemView.findViewById(R.id.drawer_item_title);
        }
    }
}
