/*
 * Makes skip honour the full requested count by repeating the wrapped stream's skip and, when that
 * makes no progress, reading single bytes until the count is reached or the stream ends.
 */
package net.mivorio.dev280448.app282315;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class FullySkippingInputStream extends FilterInputStream {
    public FullySkippingInputStream(InputStream in) {
        super(in);
    }

    @Override
    public final long skip(long base) throws IOException {
        long result = 0;
        while (result < base) {
            long skipped = this.in.skip(base - result);
            // A zero from the inner skip does not prove end of stream, so one read decides: -1
            // stops the loop and returns a short count.
            if (skipped == 0) {
                long skipByte = read();
                if (skipByte < 0) {
                    break;
                }
                skipped = 1;
            }
            result += skipped;
        }
        return result;
    }
}
