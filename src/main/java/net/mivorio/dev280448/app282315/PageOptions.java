package net.mivorio.dev280448.app282315;

/**
 * Where a banner sits on the page: DOWN slides it down out of view, UP slides it up.
 */
public enum PageOptions {
    /**
     * RSSActivityBase passes DOWN when it shows the list screens' banner.
     */
    DOWN,
    UP
}
