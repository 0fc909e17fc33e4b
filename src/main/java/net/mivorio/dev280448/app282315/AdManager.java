/*
 * Picks which ad implementation to show and hands out fallbacks when one fails, keeping all state
 * in static fields shared by every instance. selectAdNetwork rolls a number from 0 to 99 against
 * cumulative cut-offs built from per-network percentages. It then registers itself as the chosen
 * ad's fallback listener and resets the fallback index. loadNextFallback walks that index upward
 * to find the next network and inflates it against a given view. The dispatch methods forward
 * activity lifecycle calls to whichever ad instances exist, and setAdMobDisabled clears the
 * cut-offs so the next selection rebuilds them.
 */
package net.mivorio.dev280448.app282315;

import android.app.Activity;
import android.view.View;

import java.util.Random;

public final class AdManager implements AdFallbackListener {
    private static final boolean debugEnabled = false;
    private static final boolean testMode = false;
    /**
     * The static block below sets the start values: leadBoltIndex is 0, and every other index and
     * slot is -1.
     */
    private static int primaryNetworkIndex;
    private static int firstFallbackIndex;
    private static int secondFallbackIndex;
    private static int thirdFallbackIndex;
    private static int leadBoltIndex;
    private static int fifthFallbackIndex;
    private static int sixthFallbackIndex;
    private static int seventhFallbackIndex;
    private static int eighthFallbackIndex;
    private static int ninthFallbackIndex;
    private static int tenthFallbackIndex;
    private static int primaryNetworkSlot;
    private static int firstFallbackSlot;
    private static int secondFallbackSlot;
    private static int thirdFallbackSlot;
    private static int leadBoltSlot;
    private static int fifthFallbackSlot;
    private static int sixthFallbackSlot;
    private static int seventhFallbackSlot;
    private static int eighthFallbackSlot;
    private static int ninthFallbackSlot;
    private static int tenthFallbackSlot;
    private static boolean networksConfigured;

    static {
        primaryNetworkIndex = -1;
        firstFallbackIndex = -1;
        secondFallbackIndex = -1;
        thirdFallbackIndex = -1;
        leadBoltIndex = 0;
        fifthFallbackIndex = -1;
        sixthFallbackIndex = -1;
        seventhFallbackIndex = -1;
        eighthFallbackIndex = -1;
        ninthFallbackIndex = -1;
        tenthFallbackIndex = -1;
        primaryNetworkSlot = -1;
        firstFallbackSlot = -1;
        secondFallbackSlot = -1;
        thirdFallbackSlot = -1;
        leadBoltSlot = -1;
        fifthFallbackSlot = -1;
        sixthFallbackSlot = -1;
        seventhFallbackSlot = -1;
        eighthFallbackSlot = -1;
        ninthFallbackSlot = -1;
        tenthFallbackSlot = -1;
        networksConfigured = false;
    }

    static void validateNetworks() {
    }

    /**
     * Instances start null and are created on demand by getters such as getAdMobAd; the dispatch
     * methods skip any that are still null.
     */
    private static AdZerkAd adZerkAd;
    private static AdMobAd adMobAd;
    private static MobPartnerAd mobPartnerAd;
    private static MillennialMediaAd millennialMediaAd;
    private static NoOpAdBanner noOpBanner;
    private static NullAd nullAd;
    private static EmptyPanelOne emptyPanelOne;
    private static EmptyPanelTwo emptyPanelTwo;
    private static EmptyPanelThree emptyPanelThree;
    private static EmptyListFragment emptyList;
    private static EmptyContentFragment emptyContent;
    /**
     * When true, adMobAd is left out of the network count, the percentage split, the cut-offs and
     * both selection paths.
     */
    private static boolean adMobDisabled;
    /**
     * Constant false, so every leadBoltEnabled branch is skipped and countEnabledNetworks returns
     * 0 or 1.
     */
    private static final boolean leadBoltEnabled = false;
    private static final boolean percentagesEnabled = true;
    /**
     * Percentages start at -1. selectAdNetwork rewrites the enabled ones whenever their sum is not
     * 100.
     */
    private static int adMobPercentage = -1;
    private static int millennialMediaPercentage = -1;
    private static int mobPartnerPercentage = -1;
    private static int adZerkPercentage = -1;
    private static int staticAdPercentage = -1;
    private static int leadBoltPercentage = -1;
    private static int adIQuityPercentage = -1;
    private static int amazonPercentage = -1;
    private static int samsungAdHubPercentage = -1;
    private static int appLovinPercentage = -1;
    private static int startAppPercentage = -1;
    /**
     * Cut-offs are cumulative, exclusive upper bounds on the 0 to 99 roll, and stay -1 until they
     * are built.
     */
    private static int adMobCutOff = -1;
    private static int millennialMediaCutOff = -1;
    private static int mobPartnerCutOff = -1;
    private static int adZerkCutOff = -1;
    private static int leadBoltCutOff = -1;
    private static int adIQuityCutOff = -1;
    private static int amazonCutOff = -1;
    private static int samsungAdHubCutOff = -1;
    private static int appLovinCutOff = -1;
    private static int startAppCutOff = -1;
    private static int staticAdCutOff = -1;

    /**
     * Only an actual change of the flag clears percentagesInitialized and every cut-off, so the
     * next selectAdNetwork rebuilds them for the new set. Passing the current value just stores it
     * again.
     */
    static void setAdMobDisabled(boolean disabled) {
        if (disabled != adMobDisabled) {
            percentagesInitialized = false;
            adMobCutOff = -1;
            millennialMediaCutOff = -1;
            mobPartnerCutOff = -1;
            adZerkCutOff = -1;
            leadBoltCutOff = -1;
            adIQuityCutOff = -1;
            amazonCutOff = -1;
            samsungAdHubCutOff = -1;
            appLovinCutOff = -1;
            startAppCutOff = -1;
            staticAdCutOff = -1;
        }
        adMobDisabled = disabled;
    }

    static void prepare() {
    }

    /**
     * Forwards onStart to each ad created so far, in a fixed order. dispatchPause and
     * dispatchDestroy use the same order and the same null checks.
     */
    static void dispatchStart(Activity activity) {
        if (adMobAd != null) {
            adMobAd.onStart(activity);
        }
        if (emptyContent != null) {
            emptyContent.onStart(activity);
        }
        if (emptyList != null) {
            emptyList.onStart(activity);
        }
        if (millennialMediaAd != null) {
            millennialMediaAd.onStart(activity);
        }
        if (noOpBanner != null) {
            noOpBanner.onStart(activity);
        }
        if (mobPartnerAd != null) {
            mobPartnerAd.onStart(activity);
        }
        if (adZerkAd != null) {
            adZerkAd.onStart(activity);
        }
        if (emptyPanelOne != null) {
            emptyPanelOne.onStart(activity);
        }
        if (nullAd != null) {
            nullAd.onStart(activity);
        }
        if (emptyPanelTwo != null) {
            emptyPanelTwo.onStart(activity);
        }
        if (emptyPanelThree != null) {
            emptyPanelThree.onStart(activity);
        }
    }

    static void dispatchPause(Activity activity) {
        if (adMobAd != null) {
            adMobAd.onPause(activity);
        }
        if (emptyContent != null) {
            emptyContent.onPause(activity);
        }
        if (emptyList != null) {
            emptyList.onPause(activity);
        }
        if (millennialMediaAd != null) {
            millennialMediaAd.onPause(activity);
        }
        if (noOpBanner != null) {
            noOpBanner.onPause(activity);
        }
        if (mobPartnerAd != null) {
            mobPartnerAd.onPause(activity);
        }
        if (adZerkAd != null) {
            adZerkAd.onPause(activity);
        }
        if (emptyPanelOne != null) {
            emptyPanelOne.onPause(activity);
        }
        if (nullAd != null) {
            nullAd.onPause(activity);
        }
        if (emptyPanelTwo != null) {
            emptyPanelTwo.onPause(activity);
        }
        if (emptyPanelThree != null) {
            emptyPanelThree.onPause(activity);
        }
    }

    static void dispatchDestroy(Activity activity) {
        if (adMobAd != null) {
            adMobAd.onDestroy(activity);
        }
        if (emptyContent != null) {
            emptyContent.onDestroy(activity);
        }
        if (emptyList != null) {
            emptyList.onDestroy(activity);
        }
        if (millennialMediaAd != null) {
            millennialMediaAd.onDestroy(activity);
        }
        if (noOpBanner != null) {
            noOpBanner.onDestroy(activity);
        }
        if (mobPartnerAd != null) {
            mobPartnerAd.onDestroy(activity);
        }
        if (adZerkAd != null) {
            adZerkAd.onDestroy(activity);
        }
        if (emptyPanelOne != null) {
            emptyPanelOne.onDestroy(activity);
        }
        if (nullAd != null) {
            nullAd.onDestroy(activity);
        }
        if (emptyPanelTwo != null) {
            emptyPanelTwo.onDestroy(activity);
        }
        if (emptyPanelThree != null) {
            emptyPanelThree.onDestroy(activity);
        }
    }

    /**
     * adMobAd counts 1 unless it is disabled, and leadBolt counts 1 if it is enabled.
     */
    private static int countEnabledNetworks() {
        int i = !adMobDisabled ? 1 : 0;
        return leadBoltEnabled ? i + 1 : i;
    }

    /**
     * Lazily creates one shared AdMobAd, and later calls return the same instance.
     */
    private static AdBase getAdMobAd() {
        if (adMobAd == null) {
            adMobAd = new AdMobAd();
        }
        return adMobAd;
    }

    /**
     * Lazily creates one shared NoOpAdBanner, which fills the leadBolt slot in both selection
     * paths.
     */
    private static AdBase getNoOpBanner() {
        if (noOpBanner == null) {
            noOpBanner = new NoOpAdBanner();
        }
        return noOpBanner;
    }

    /**
     * Returns the chosen ad or null. Trace with adMobAd enabled and adMobPercentage still -1:
     * total is -1 and one network is enabled, so share is 100, remainder is 0 and adMobPercentage
     * becomes 100. adMobCutOff is then 100, so every roll from 0 to 99 picks adMobAd. With adMobAd
     * disabled the count is 0, nothing is redistributed and the method returns null.
     */
    public final AdBase selectAdNetwork() {
        AdBase ad = null;
        if (percentagesEnabled) {
            // A uniform roll from 0 to 99, compared against the cut-offs below.
            int randomValue = new Random().nextInt(100);
            int countEnabledNetworks = countEnabledNetworks();
            int total;
            if (adMobDisabled) {
                total = 0;
            } else {
                total = adMobPercentage;
            }
            if (leadBoltEnabled) {
                total = total + leadBoltPercentage;
            }
            // Skipped when the percentages already sum to 100 or no network is enabled; the second
            // check also keeps the division below from dividing by zero.
            if (!(total == 100 || countEnabledNetworks <= 0)) {
                // spread 100% over the enabled networks, the first one takes the remainder
                int remainder = 100 % countEnabledNetworks;
                int share;
                if (countEnabledNetworks != 1) {
                    share = 100 / countEnabledNetworks;
                } else {
                    share = 100;
                }
                // remainder is zeroed once adMobAd has absorbed it, so the next network gets only
                // its plain share.
                if (!adMobDisabled) {
                    adMobPercentage = share + remainder;
                    remainder = 0;
                }
                if (leadBoltEnabled) {
                    leadBoltPercentage = share + remainder;
                }
            }
            // Cut-offs accumulate in order, adMobAd first and then leadBolt. For example,
            // percentages 60 and 40 give adMobCutOff 60 and leadBoltCutOff 100, so a roll of 59
            // picks adMobAd and a roll of 60 picks leadBolt.
            if (!percentagesInitialized) {
                int cutOff = 0;
                if (!adMobDisabled) {
                    adMobCutOff = adMobPercentage + cutOff;
                    cutOff += adMobPercentage;
                }
                if (leadBoltEnabled) {
                    leadBoltCutOff = cutOff + leadBoltPercentage;
                    cutOff += leadBoltPercentage;
                }
                String adMobPercentageMessage = "initAdPercentages mAdMobPercentage: " + adMobPercentage;
                String millennialMediaPercentageMessage = "initAdPercentages mMillennialMediaPercentage: " + millennialMediaPercentage;
                String mobPartnerPercentageMessage = "initAdPercentages mMobPartnerPercentage: " + mobPartnerPercentage;
                String adZerkPercentageMessage = "initAdPercentages mAdZerkPercentage: " + adZerkPercentage;
                String leadBoltPercentageMessage = "initAdPercentages mLeadBoltPercentage: " + leadBoltPercentage;
                String adIQuityPercentageMessage = "initAdPercentages mAdIQuityPercentage: " + adIQuityPercentage;
                String amazonPercentageMessage = "initAdPercentages mAmazonPercentage: " + amazonPercentage;
                String samsungAdHubPercentageMessage = "initAdPercentages mSamsungAdHubPercentage: " + samsungAdHubPercentage;
                String appLovinPercentageMessage = "initAdPercentages mAppLovinPercentage: " + appLovinPercentage;
                String startAppPercentageMessage = "initAdPercentages mStartAppPercentage: " + startAppPercentage;
                String staticAdPercentageMessage = "initAdPercentages mStaticAdPercentage: " + staticAdPercentage;
                String adMobCutOffMessage = "initAdPercentages mAdMobCutOff: " + adMobCutOff;
                String millennialMediaCutOffMessage = "initAdPercentages mMillennialMediaCutOff: " + millennialMediaCutOff;
                String mobPartnerCutOffMessage = "initAdPercentages mMobPartnerCutOff: " + mobPartnerCutOff;
                String adZerkCutOffMessage = "initAdPercentages mAdZerkCutOff: " + adZerkCutOff;
                String leadBoltCutOffMessage = "initAdPercentages mLeadBoltCutOff: " + leadBoltCutOff;
                String adIQuityCutOffMessage = "initAdPercentages mAdIQuityCutOff: " + adIQuityCutOff;
                String amazonCutOffMessage = "initAdPercentages mAmazonCutOff: " + amazonCutOff;
                String samsungAdHubCutOffMessage = "initAdPercentages mSamsungAdHubCutOff: " + samsungAdHubCutOff;
                String appLovinCutOffMessage = "initAdPercentages mAppLovinCutOff: " + appLovinCutOff;
                String startAppCutOffMessage = "initAdPercentages mStartAppCutOff: " + startAppCutOff;
                String staticAdCutOffMessage = "initAdPercentages mStaticAdCutOff: " + staticAdCutOff;
            }
            // The first range whose cut-off exceeds the roll wins, and a roll that no range covers
            // leaves ad null.
            if (!adMobDisabled && randomValue < adMobCutOff) {
                ad = getAdMobAd();
            } else if (leadBoltEnabled && randomValue < leadBoltCutOff) {
                ad = getNoOpBanner();
            }
            // Setting mCurrentFallbackIndex to 0 makes the next loadNextFallback start its search
            // at index 1.
            if (ad != null) {
                ad.fallbackListener = this;
                ad.loaded = false;
                mCurrentFallbackIndex = 0;
            }
            return ad;
        }
        return null;
    }

    /**
     * Restarts the fallback sequence, so the next loadNextFallback searches from index 1 again.
     */
    @Override
    public final void resetFallback() {
        String message = "resetting mCurrentFallbackIndex from " + mCurrentFallbackIndex + " to 0";
        mCurrentFallbackIndex = 0;
    }

    /**
     * Evaluated once at class load, while adMobDisabled still holds its default false, so it is
     * max(1, 7) = 7. Later calls to setAdMobDisabled do not change it.
     */
    private static final int maxFallbackIndex = Math.max(countEnabledNetworks(), 7);
    /**
     * Static, so all AdManager instances share a single fallback position.
     */
    private static int mCurrentFallbackIndex = 0;
    /**
     * While this stays false, the cut-offs are recomputed on every selectAdNetwork call.
     */
    private static boolean percentagesInitialized = false;

    /**
     * Does nothing for a null view. Each call advances mCurrentFallbackIndex by one, then scans
     * from there up to maxFallbackIndex for an enabled network whose fixed index matches: adMobAd
     * is 1 and leadBolt is 4. Trace after selectAdNetwork: the first call moves the index to 1 and
     * picks adMobAd. A second call moves it to 2, finds no match up to 7 and loads nothing. The
     * index advances even when nothing is found.
     */
    @Override
    public final void loadNextFallback(View view) {
        if (view != null) {
            String startMessage = "getNextFallbackNetwork starting from: " + (mCurrentFallbackIndex + 1);
            int i = mCurrentFallbackIndex + 1;
            mCurrentFallbackIndex = i;
            AdBase ad = null;
            for (int index = i; index <= maxFallbackIndex; index++) {
                if (!adMobDisabled && index == 1) {
                    ad = getAdMobAd();
                    String chosenMessage = "chose AdMob, index: " + index;
                    break;
                } else if (leadBoltEnabled && index == 4) {
                    ad = getNoOpBanner();
                    String chosenMessage = "chose LeadBolt, index: " + index;
                    break;
                }
            }
            if (ad != null) {
                ad.fallbackListener = this;
                ad.loaded = false;
            }
            if (ad != null) {
                // The ad's layout is inflated through AdViewInflater against the given view, and
                // onViewCreated runs only on a non-null result.
                View adView = AdViewInflater.inflateAdView(view, ad.getLayoutResId());
                if (adView != null) {
                    ad.onViewCreated(adView);
                    return;
                }
                return;
            }
        }
    }

    static void checkAdsLoaded() {
        if (adMobAd != null) {
            AdMobAd current = adMobAd;
        }
        if (emptyContent != null) {
            EmptyContentFragment current = emptyContent;
        }
        if (emptyList != null) {
            EmptyListFragment current = emptyList;
        }
        if (millennialMediaAd != null) {
            MillennialMediaAd current = millennialMediaAd;
        }
        if (noOpBanner != null) {
            NoOpAdBanner current = noOpBanner;
        }
        if (mobPartnerAd != null) {
            MobPartnerAd current = mobPartnerAd;
        }
        if (adZerkAd != null) {
            AdZerkAd current = adZerkAd;
        }
        if (emptyPanelOne != null) {
            EmptyPanelOne current = emptyPanelOne;
        }
        if (nullAd != null) {
            NullAd current = nullAd;
        }
        if (emptyPanelTwo != null) {
            EmptyPanelTwo current = emptyPanelTwo;
        }
        if (emptyPanelThree != null) {
            EmptyPanelThree current = emptyPanelThree;
        }
    }
}
