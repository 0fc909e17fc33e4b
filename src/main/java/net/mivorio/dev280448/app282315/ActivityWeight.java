/*
 * Pairs a resolved activity with a mutable ranking weight so that lists of them sort with the
 * highest weight first. Equality and hashing depend on the weight alone.
 */
package net.mivorio.dev280448.app282315;

import android.content.pm.ResolveInfo;

import java.math.BigDecimal;

public final class ActivityWeight implements Comparable {
    public final ResolveInfo resolveInfo;
    public float weight;
    final ShareTargetModel model;

    public ActivityWeight(ShareTargetModel shareTargetModel, ResolveInfo resolveInfo) {
        this.model = shareTargetModel;
        this.resolveInfo = resolveInfo;
    }

    @Override
    public final int compareTo(Object obj) {
        // For non-negative floats the bit patterns order like the values, so this subtraction
        // sorts in descending order. With this at 2.0 (0x40000000) and the other at 1.0
        // (0x3F800000), the result is negative and this one comes first.
        return Float.floatToIntBits(((ActivityWeight) obj).weight) - Float.floatToIntBits(this.weight);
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
        return Float.floatToIntBits(this.weight) == Float.floatToIntBits(((ActivityWeight) obj).weight);
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.weight) + 31;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("[");
        stringBuilder.append("resolveInfo:").append(this.resolveInfo.toString());
        // BigDecimal of a float prints its exact binary value, so 0.1f shows as
        // 0.100000001490116119384765625.
        stringBuilder.append("; weight:").append(new BigDecimal(this.weight));
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
