/*
 * Contract for reweighting activities from history records. HistoricalWeightUpdater resets, scores
 * and sorts the list in place.
 */
package net.mivorio.dev280448.app282315;

import java.util.List;

public interface WeightUpdater {
    void updateWeights(List activities, List historicalRecords);
}
