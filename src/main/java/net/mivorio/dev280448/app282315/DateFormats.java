package net.mivorio.dev280448.app282315;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Caches SimpleDateFormat per thread, because the class is not thread-safe. The map is softly held
 * and rebuilt if it is reclaimed.
 */
final class DateFormats {
    private static final ThreadLocal formatCache = new SoftMapThreadLocal();

    public static SimpleDateFormat getFormat(String format, boolean useResourcesLocale) {
        Map map = (Map) ((SoftReference) formatCache.get()).get();
        if (map == null) {
            map = new HashMap();
            formatCache.set(new SoftReference(map));
        }
        // The cache key is the pattern only, so the first locale choice for a pattern is kept and
        // a later useResourcesLocale value is ignored.
        SimpleDateFormat fmt = (SimpleDateFormat) map.get(format);
        if (fmt == null) {
            if (useResourcesLocale) {
                fmt = new SimpleDateFormat(format, Locale.getDefault());
            } else {
                fmt = new SimpleDateFormat(format, Locale.US);
            }
            // Every format uses UTC, whatever its locale.
            fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
            map.put(format, fmt);
        }
        return fmt;
    }
}
