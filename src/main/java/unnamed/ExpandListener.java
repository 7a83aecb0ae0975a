package unnamed;

/**
 * Listener of an expandable section. The section view tells it of each title click through
 * onExpandedStateChanged, which hands the new state to onSectionToggled.
 */
public interface ExpandListener extends ExpandedStateChangedListener {
    void onSectionToggled(boolean nowExpanded);

    void onReset();

    @Override
    default void onExpandedStateChanged(boolean expanded) {
        onSectionToggled(expanded);
    }
}
