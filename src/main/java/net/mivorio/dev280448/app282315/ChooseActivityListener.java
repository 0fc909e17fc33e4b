package net.mivorio.dev280448.app282315;

/**
 * Asked by ShareTargetModel.chooseActivity before a share target starts; true vetoes the choice.
 */
public interface ChooseActivityListener {
    /**
     * Return false to let the chosen target start.
     */
    boolean onChooseActivity();
}
