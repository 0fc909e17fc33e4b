/*
 * Ranks candidate activities by how often and how recently their package appears in the history.
 * Every weight is reset to zero. Each history record, walked from the end of the list backwards,
 * adds its weight to the activity with the same package. The list is then sorted in place with the
 * highest weight first.
 */
package net.mivorio.dev280448.app282315;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class HistoricalWeightUpdater implements WeightUpdater {
    /**
     * Lookup from package name to activity, reused across calls and cleared at the start of each
     * update.
     */
    private final Map weightsByPackage;
    final ShareTargetModel model;

    private HistoricalWeightUpdater(ShareTargetModel shareTargetModel) {
        this.model = shareTargetModel;

        this.weightsByPackage = new HashMap();
    }

    /**
     * The byte argument is ignored; this constructor only delegates.
     */
    HistoricalWeightUpdater(ShareTargetModel shareTargetModel, byte b) {
        this(shareTargetModel);
    }

    @Override
    public final void updateWeights(List activities, List historicalRecords) {
        Map map = this.weightsByPackage;
        map.clear();
        int activityCount = activities.size();
        for (int i = 0; i < activityCount; i++) {
            ActivityWeight activityWeight = (ActivityWeight) activities.get(i);
            activityWeight.weight = 0.0f;
            // If two activities share a package, the later one replaces the earlier in the map, so
            // only the later one collects history weight.
            map.put(activityWeight.resolveInfo.activityInfo.packageName, activityWeight);
        }
        activityCount = historicalRecords.size() - 1;
        // newer records count more, each older match decays by 5%
        float factor = 1.0f;
        while (activityCount >= 0) {
            HistoricalRecord historicalRecord = (HistoricalRecord) historicalRecords.get(activityCount);
            ActivityWeight activityWeight = (ActivityWeight) map.get(historicalRecord.activity.getPackageName());
            if (activityWeight != null) {
                activityWeight.weight += historicalRecord.weight * factor;
                // The factor shrinks only on a match. Three matching records of weight 1 give 1 +
                // 0.95 + 0.9025 = 2.8525, and records for packages not in the map leave the factor
                // unchanged.
                factor *= 0.95f;
            }
            activityCount--;
        }
        Collections.sort(activities);
    }
}
