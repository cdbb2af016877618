package app.core.util;

/**
 * The interstitial flow of lambeukdrop.checkInterstitialAds.
 */
public interface AdFlow {

    /**
     * Told once per request: the ad was shown and closed, or no ad was shown.
     */
    interface AdCallback {
        void onAdClosed();

        void onNoAd();
    }
}
