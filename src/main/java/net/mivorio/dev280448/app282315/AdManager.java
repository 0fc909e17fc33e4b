package net.mivorio.dev280448.app282315;

import android.app.Activity;
import android.view.View;

public final class AdManager implements AdFallbackListener {
    private static final boolean debugEnabled = false;
    private static final boolean testMode = false;
    private static final int maxFallbackIndex;
    private static int fallbackIndex;
    private static PrimaryAd primaryNetwork;
    private static EmptyContentFragment firstFallback;
    private static EmptyListFragment secondFallback;
    private static ThirdFallbackAd thirdFallback;
    private static LeadBoltAd leadBoltNetwork;
    private static FifthFallbackAd fifthFallback;
    private static SixthFallbackAd sixthFallback;
    private static SeventhFallbackAd seventhFallback;
    private static NullAd eighthFallback;
    private static NinthFallbackAd ninthFallback;
    private static TenthFallbackAd tenthFallback;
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
        // LeadBolt is the only network given index 0; every other index and slot starts at -1.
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
        // Evaluates to 7 either way, since debugEnabled is a compile-time false and max(0, 7) is
        // 7.
        maxFallbackIndex = Math.max(debugEnabled ? 1 : 0, 7);
    }

    /**
     * Forwards the activity start to each network that has been created; networks still null are
     * skipped.
     */
    static void onResume(Activity activity) {
        if (primaryNetwork != null) primaryNetwork.onStart(activity);
        if (firstFallback != null) firstFallback.onStart(activity);
        if (secondFallback != null) secondFallback.onStart(activity);
        if (thirdFallback != null) thirdFallback.onStart(activity);
        if (leadBoltNetwork != null) leadBoltNetwork.onStart(activity);
        if (fifthFallback != null) fifthFallback.onStart(activity);
        if (sixthFallback != null) sixthFallback.onStart(activity);
        if (seventhFallback != null) seventhFallback.onStart(activity);
        if (eighthFallback != null) eighthFallback.onStart(activity);
        if (ninthFallback != null) ninthFallback.onStart(activity);
        if (tenthFallback != null) tenthFallback.onStart(activity);
    }

    static void validateNetworks() {
    }

    /**
     * Pauses each network that exists, in the same fixed order as onResume.
     */
    static void onPause(Activity activity) {
        if (primaryNetwork != null) primaryNetwork.onPause(activity);
        if (firstFallback != null) firstFallback.onPause(activity);
        if (secondFallback != null) secondFallback.onPause(activity);
        if (thirdFallback != null) thirdFallback.onPause(activity);
        if (leadBoltNetwork != null) leadBoltNetwork.onPause(activity);
        if (fifthFallback != null) fifthFallback.onPause(activity);
        if (sixthFallback != null) sixthFallback.onPause(activity);
        if (seventhFallback != null) seventhFallback.onPause(activity);
        if (eighthFallback != null) eighthFallback.onPause(activity);
        if (ninthFallback != null) ninthFallback.onPause(activity);
        if (tenthFallback != null) tenthFallback.onPause(activity);
    }

    static void prepare() {
    }

    /**
     * Passes the destroy event to each network that exists; the static references are kept
     * afterwards.
     */
    static void onDestroy(Activity activity) {
        if (primaryNetwork != null) primaryNetwork.onDestroy(activity);
        if (firstFallback != null) firstFallback.onDestroy(activity);
        if (secondFallback != null) secondFallback.onDestroy(activity);
        if (thirdFallback != null) thirdFallback.onDestroy(activity);
        if (leadBoltNetwork != null) leadBoltNetwork.onDestroy(activity);
        if (fifthFallback != null) fifthFallback.onDestroy(activity);
        if (sixthFallback != null) sixthFallback.onDestroy(activity);
        if (seventhFallback != null) seventhFallback.onDestroy(activity);
        if (eighthFallback != null) eighthFallback.onDestroy(activity);
        if (ninthFallback != null) ninthFallback.onDestroy(activity);
        if (tenthFallback != null) tenthFallback.onDestroy(activity);
    }

    @Override
    public final void resetFallbackIndex() {
        String p = "resetting mCurrentFallbackIndex from " + fallbackIndex + " to 0";
        fallbackIndex = 0;
    }

    @Override
    public final void getNextFallbackNetwork(View rootView) {
        if (rootView != null) {
            AdBase nextFallback = null;
            String p = "getNextFallbackNetwork starting from: " + (fallbackIndex + 1);
            int i = fallbackIndex + 1;
            // The stored index moves forward before the search, so repeated calls keep advancing
            // even when no network is found.
            fallbackIndex = i;
            int size = maxFallbackIndex;
            while (true) {
                if (i > size) {
                    break;
                }
                // With debugEnabled false, this test is always true, so every index is skipped and
                // nextFallback stays null.
                if (!debugEnabled || i != -1) {
                    i++;
                    continue;
                }
                if (leadBoltNetwork == null) {
                    leadBoltNetwork = new LeadBoltAd();
                }
                nextFallback = leadBoltNetwork;
                String p2 = "chose LeadBolt, index: " + i;
                break;
            }
            if (nextFallback != null) {
                // Connects the chosen network back to this manager so its fallback callbacks reach
                // it.
                nextFallback.adNetwork = this;
                nextFallback.loaded = true;
            }
            if (nextFallback != null) {
                int layoutResId = nextFallback.getLayoutResId();
                View fallbackContentView = AdViewHelper.inflateAdView(rootView, layoutResId);
                // A layout that fails to inflate gives null, and onViewCreated is then skipped.
                if (fallbackContentView != null) {
                    nextFallback.onViewCreated(fallbackContentView);
                }
            }
        }
    }
}
