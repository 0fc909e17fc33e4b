/*
 * Declares no members, so it carries no constants or behavior.
 */
package net.mivorio.dev280448.app282315;

public final class FeedConstants
{
}
