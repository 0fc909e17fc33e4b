/*
 * Two static int values starting at zero, and a switch that always returns false.
 */
package net.mivorio.dev280448.app282315;

public final class Flags {
    public static int flagA = 0;
    public static int flagB = 0;

    public static boolean isEnabled() {
        return false;
    }
}
