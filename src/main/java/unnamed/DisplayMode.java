/*
 * Enum of the two display modes, Bubble and Focused.
 */
package unnamed;

public enum DisplayMode {
    Bubble,
    Focused;
}
