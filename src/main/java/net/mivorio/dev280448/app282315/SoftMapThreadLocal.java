/*
 * Gives each thread its own empty map, wrapped in a soft reference.
 */
package net.mivorio.dev280448.app282315;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class SoftMapThreadLocal extends ThreadLocal {
    SoftMapThreadLocal() {
    }

    @Override
    protected final Object initialValue() {
        return new SoftReference(new HashMap());
    }
}
