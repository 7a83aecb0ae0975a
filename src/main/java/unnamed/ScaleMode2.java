/*
 * ScaleMode2 has two scaling modes: NORMAL has ordinal 0 and KEEP_ASPECT_RATIO has ordinal 1.
 */
package unnamed;

public enum ScaleMode2 {
    NORMAL,
    KEEP_ASPECT_RATIO
}
