// Stand-in for the mobile ads SDK's NativeAd base class (not the real SDK).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {

    /** An image asset of a native ad. */
    public static class Image {

        /**
         * This image has no getUri or getScale, unlike the SDK's.
         */
        private final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }
}
