/*
 * Holds one chosen activity with a time and a weight, and compares them field by field so that
 * equal records match in hashed collections.
 */
package net.mivorio.dev280448.app282315;

import android.content.ComponentName;

import java.math.BigDecimal;

public final class HistoricalRecord {
    public final ComponentName activity;
    public final long time;
    public final float weight;

    public HistoricalRecord(ComponentName componentName, long time, float weight) {
        this.activity = componentName;
        this.time = time;
        this.weight = weight;
    }

    /**
     * unflattenFromString expects the "package/class" form and returns null when the string has no
     * slash, which leaves activity null; equals and hashCode allow for that.
     */
    public HistoricalRecord(String flattenedName, long time, float weight) {
        this(ComponentName.unflattenFromString(flattenedName), time, weight);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        HistoricalRecord historicalRecord = (HistoricalRecord) obj;
        if (this.activity == null) {
            if (historicalRecord.activity != null) {
                return false;
            }
        } else if (!this.activity.equals(historicalRecord.activity)) {
            return false;
        }
        // Weights are compared by bit pattern, so NaN equals NaN while 0.0f and -0.0f differ,
        // which keeps equals consistent with hashCode.
        return this.time == historicalRecord.time && Float.floatToIntBits(this.weight) == Float.floatToIntBits(historicalRecord.weight);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.activity == null ? 0 : this.activity.hashCode();
        // This is the usual 31-multiplier hash. The long time is folded into an int by XORing its
        // upper and lower halves, and the weight enters through its bit pattern, matching equals.
        return ((((((hashCode + 31) * 31) + ((int) (this.time ^ (this.time >>> 32)))) * 31) + Float.floatToIntBits(this.weight)));
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append("; activity:").append(this.activity);
        stringBuilder.append("; time:").append(this.time);
        stringBuilder.append("; weight:").append(new BigDecimal(this.weight));
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
