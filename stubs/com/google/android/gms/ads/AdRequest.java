// Stand-in for the mobile ads SDK's AdRequest (not the real SDK). The app builds plain requests
// with no targeting, so a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {

    /** Error code handed to onAdFailedToLoad when the ad unit id is missing. */
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
