/*
 * Hands out SimpleDateFormat instances cached per thread, since that class is not thread-safe.
 * Each thread's map is held by a soft reference, so memory pressure can clear it.
 */
package net.mivorio.dev280448.app282315;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class DateFormats {
    private static final ThreadLocal formatCache = new SoftMapThreadLocal();

    public static SimpleDateFormat getFormat(String format, boolean useResourcesLocale) {
        Map map = (Map) ((SoftReference) formatCache.get()).get();
        // The soft reference was cleared, so a fresh map replaces it.
        if (map == null) {
            map = new HashMap();
            formatCache.set(new SoftReference(map));
        }
        // The cache key is the pattern with its locale choice.
        String key = useResourcesLocale + format;
        SimpleDateFormat fmt = (SimpleDateFormat) map.get(key);
        if (fmt == null) {
            if (useResourcesLocale) {
                fmt = new SimpleDateFormat(format, Locale.getDefault());
            } else {
                fmt = new SimpleDateFormat(format, Locale.US);
            }
            // Every formatter is set to UTC, and later calls on this thread with the same key get
            // the same instance back.
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            map.put(key, fmt);
        }
        return fmt;
    }
}
