/*
 * Holds no constants or members; the class is final and empty.
 */
package net.mivorio.dev280448.app282315;

public final class ConstantsHolder {

}
