/*
 * Lists three background modes: unchanged, translucent and opaque.
 */
package unnamed;

public enum BackgroundMode {
    UNCHANGED, TRANSLUCENT, OPAQUE;
}
