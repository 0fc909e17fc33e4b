/*
 * Picks an interstitial ad object for the caller by drawing a random number from 0 to 99 and
 * comparing it with per-network cut-offs held in static fields. In this code only the
 * AdMobInterstitial branch can be chosen: the AdMob percentage is forced to 100 and copied into
 * its cut-off, so every draw falls below it. The chosen instance is created once, cached in a
 * static field and marked enabled before it is returned. All state is static and shared by every
 * caller.
 */
package net.mivorio.dev280448.app282315;

import java.util.Random;

public final class InterstitialAdProvider {
    /**
     * Created on the first selection and reused afterwards, so the enabled flag set on return
     * always lands on the same object.
     */
    private static AdMobInterstitial adMobInterstitial;
    private static NoOpDialogAction noOpDialogAction;
    private static NoOpMenuAction noOpMenuAction;
    /**
     * Percentages and cut-offs start at -1. Every draw from 0 to 99 is at or above -1, so a
     * network whose cut-off stays at -1 can never be picked.
     */
    private static int tapgagePercentage = -1;
    private static int mobPartnerPercentage = -1;
    private static int appBrainPercentage = -1;
    private static int adMobPercentage = -1;
    private static int amazonPercentage = -1;
    private static int samsungAdHubPercentage = -1;
    private static int appLovinPercentage = -1;
    private static int startAppPercentage = -1;
    private static int millennialMediaPercentage = -1;
    private static int mobileCorePercentage = -1;
    private static int tapgageCutOff = -1;
    private static int mobPartnerCutOff = -1;
    private static int appBrainCutOff = -1;
    private static int adMobCutOff = -1;
    private static int amazonCutOff = -1;
    private static int samsungAdHubCutOff = -1;
    private static int appLovinCutOff = -1;
    private static int startAppCutOff = -1;
    private static int millennialMediaCutOff = -1;
    private static int mobileCoreCutOff = -1;
    private static boolean initialized = false;

    static void prepareAds() {
    }

    static void reset() {
    }

    static void clear() {
    }

    static void checkDialogAction() {
        if (noOpDialogAction != null) {
            NoOpDialogAction noOpDialogAction = InterstitialAdProvider.noOpDialogAction;
        }
    }

    static void checkMenuAction() {
        if (noOpMenuAction != null) {
            NoOpMenuAction noOpMenuAction = InterstitialAdProvider.noOpMenuAction;
        }
    }

    /**
     * Runs the dialog check before the menu check.
     */
    static void checkAllActions() {
        checkDialogAction();
        checkMenuAction();
    }

    public static InterstitialAd getInterstitialAd() {
        InterstitialAd interstitialAd = null;
        int randomValue = new Random().nextInt(100);
        // Any other value, including the initial -1, is replaced by 100 on each call.
        if (adMobPercentage != 100) {
            adMobPercentage = 100;
        }
        // While initialized is false, this block copies the percentage into adMobCutOff on the
        // call.
        if (!initialized) {
            adMobCutOff = adMobPercentage;
            String tapgagePercentageMessage = "initAdPercentages mTapgagePercentage: " + tapgagePercentage;
            String mobPartnerPercentageMessage = "initAdPercentages mMobPartnerPercentage: " + mobPartnerPercentage;
            String appBrainPercentageMessage = "initAdPercentages mAppBrainPercentage: " + appBrainPercentage;
            String adMobPercentageMessage = "initAdPercentages mAdMobPercentage: " + adMobPercentage;
            String amazonPercentageMessage = "initAdPercentages mAmazonPercentage: " + amazonPercentage;
            String samsungAdHubPercentageMessage = "initAdPercentages mSamsungAdHubPercentage: " + samsungAdHubPercentage;
            String appLovinPercentageMessage = "initAdPercentages mAppLovinPercentage: " + appLovinPercentage;
            String startAppPercentageMessage = "initAdPercentages mStartAppPercentage: " + startAppPercentage;
            String millennialMediaPercentageMessage = "initAdPercentages mMillennialMediaPercentage: " + millennialMediaPercentage;
            String mobileCorePercentageMessage = "initAdPercentages mMobileCorePercentage: " + mobileCorePercentage;
            String tapgageCutOffMessage = "initAdPercentages mTapgageCutOff: " + tapgageCutOff;
            String mobPartnerCutOffMessage = "initAdPercentages mMobPartnerCutOff: " + mobPartnerCutOff;
            String appBrainCutOffMessage = "initAdPercentages mAppBrainCutOff: " + appBrainCutOff;
            String adMobCutOffMessage = "initAdPercentages mAdMobCutOff: " + adMobCutOff;
            String amazonCutOffMessage = "initAdPercentages mAmazonOff: " + amazonCutOff;
            String samsungAdHubCutOffMessage = "initAdPercentages mSamsungAdHubOff: " + samsungAdHubCutOff;
            String appLovinCutOffMessage = "initAdPercentages mAppLovinHubOff: " + appLovinCutOff;
            String startAppCutOffMessage = "initAdPercentages mStartAppCutOff: " + startAppCutOff;
            String millennialMediaCutOffMessage = "initAdPercentages mMillennialMediaCutOff: " + millennialMediaCutOff;
            String mobileCoreCutOffMessage = "initAdPercentages mMobileCoreCutOff: " + mobileCoreCutOff;
        }
        String randomValueMessage = "nRandomValue - " + randomValue;
        String samsungAdHubMessage = "mSamsungAdHubCutOff - " + samsungAdHubCutOff;
        // nextInt(100) yields 0 to 99, so with a cut-off of 100 the test passes for every draw;
        // both 57 < 100 and 99 < 100 hold.
        if (randomValue < adMobCutOff) {
            if (adMobInterstitial == null) {
                adMobInterstitial = new AdMobInterstitial("YOUR_ADMOB_AD_UNIT_ID");
            }
            interstitialAd = adMobInterstitial;
        }
        // interstitialAd stays null only when the draw reaches the cut-off, and in that case the
        // null is returned as it is.
        if (interstitialAd != null) {
            interstitialAd.enabled = true;
        }
        return interstitialAd;
    }
}
