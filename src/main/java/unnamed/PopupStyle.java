package unnamed;

/**
 * How the focused waypoint is shown: with a text bubble, or only its icon drawn on top.
 */
public enum PopupStyle {
    Bubble,
    Focused
}
