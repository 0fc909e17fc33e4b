/*
 * Declares no methods; implementing it adds only the type.
 */
package net.mivorio.dev280448.app282315;

public interface Marker {

}
