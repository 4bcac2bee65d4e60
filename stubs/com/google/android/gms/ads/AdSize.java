// Stand-in for the mobile ads SDK's AdSize (not the real SDK).
package com.google.android.gms.ads;

public class AdSize {

    /** Full width; 50 dp is the height of a smart banner on a phone. */
    public static final AdSize SMART_BANNER = new AdSize(50);

    private final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

    /** Height in dp. */
    public int getHeight() {
        return heightDp;
    }
}
