package cherry.musicplayer.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Rounded image view used for song and playlist thumbnails; corner radius, border and oval shape
 * come from the riv_ attributes of the layout.
 */
public class Cherry_RoundedImageView extends RoundedImageView {

    public Cherry_RoundedImageView(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this constructor; it passes the riv_ attributes on to
     * RoundedImageView.
     */
    public Cherry_RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Cherry_RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
