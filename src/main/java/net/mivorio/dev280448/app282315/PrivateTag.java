/*
 * Marker class that only code in this package can create, through the byte constructor.
 */
package net.mivorio.dev280448.app282315;

public final class PrivateTag {
    private PrivateTag() {
    }

    PrivateTag(byte b) {
        this();
    }
}
