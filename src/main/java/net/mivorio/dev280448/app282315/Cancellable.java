/*
 * Answers whether an action should be abandoned; true means cancel.
 */
package net.mivorio.dev280448.app282315;

public interface Cancellable {
    boolean isCancelled();
}
