/*
 * Holds the one shared PrivateTag, created when this class is first used.
 */
package net.mivorio.dev280448.app282315;

final class TagHolder {
    public static final PrivateTag instance = new PrivateTag((byte) 0);
}
