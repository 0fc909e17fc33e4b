/*
 * Turns feed date strings into one stored text form, and reads that form back as a Date or as a
 * relative phrase for display. formatDate first rewrites fractions, a trailing Z and colon
 * offsets, then tries each feed pattern in turn.
 */
package net.mivorio.dev280448.app282315;

import android.text.format.DateUtils;

import java.util.Date;

/**
 * Feed dates into the stored form, which sorts as text (UTC), and back.
 */
final class DateFormatter {
    private static final String STORED = "yyyy-MM-dd HH:mm:ss";
    // RFC 822 (RSS) and ISO 8601 (Atom, dc:date; offsets made RFC 822-like first) forms.
    private static final String[] FEED_FORMATS = {"EEE, dd MMM yyyy HH:mm:ss Z", "dd MMM yyyy HH:mm:ss Z",
            "EEE, dd MMM yyyy HH:mm Z", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mmZ", "yyyy-MM-dd"};

    static String currentDate() {
        return DateFormats.getFormat(STORED, false).format(new Date());
    }

    static String formatDate(String date) {
        // Example: 2013-05-01T10:20:30.5+02:00 becomes 2013-05-01T10:20:30+0200, which the fourth
        // pattern accepts.
        String s = date.trim().replaceFirst("(:\\d\\d)\\.\\d+", "$1").replaceFirst("Z$", "+0000")
                .replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        for (String format : FEED_FORMATS) {
            try {
                return DateFormats.getFormat(STORED, false).format(DateFormats.getFormat(format, false).parse(s));
            } catch (java.text.ParseException e) {
                // try the next form
            }
        }
        // A date that no pattern accepts is stored as the current time instead of failing.
        return currentDate();
    }

    static Date parse(String stored) {
        try {
            return DateFormats.getFormat(STORED, false).parse(stored);
        } catch (java.text.ParseException e) {
            // Null for text not in the stored form, so callers must check the result.
            return null;
        }
    }

    static String formatRelative(Date date, Date now) {
        return DateUtils.getRelativeTimeSpanString(date.getTime(), now.getTime(), DateUtils.MINUTE_IN_MILLIS).toString();
    }
}
