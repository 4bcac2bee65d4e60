// Stand-in for the mobile ads SDK's MediaView (not the real SDK): the placeholder ads have no
// video or main image, so it is a plain frame that can be placed in XML layouts.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
