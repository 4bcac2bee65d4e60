// Stand-in for the mobile ads SDK's NativeContentAd (not the real SDK): holds the text and image
// assets of one content ad.
package com.google.android.gms.ads.formats;

public class NativeContentAd extends NativeAd {

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd contentAd);
    }

    private final CharSequence headline;
    private final CharSequence body;
    private final CharSequence callToAction;
    private final NativeAd.Image logo;
    private final CharSequence advertiser;

    /**
     * This can be constructed here; in the SDK the class is abstract.
     */
    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction,
                           NativeAd.Image logo, CharSequence advertiser) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.logo = logo;
        this.advertiser = advertiser;
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    /** May be null: the logo is an optional asset. */
    public NativeAd.Image getLogo() {
        return logo;
    }

    /** May be null: the advertiser is an optional asset. */
    public CharSequence getAdvertiser() {
        return advertiser;
    }
}
