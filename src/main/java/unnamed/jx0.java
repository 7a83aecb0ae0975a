/*
 * Static helpers that each throw an exception carrying the given message; none returns normally.
 */
package unnamed;

// R8 outlines of throw statements.
public abstract class jx0 {
    public static void n(String message) {
        throw new IllegalArgumentException(message);
    }

    /**
     * Same as n: both throw IllegalArgumentException.
     */
    public static void l(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void o(String message) {
        throw new IllegalStateException(message);
    }

    public static void g(String message) {
        throw new UnsupportedOperationException(message);
    }
}
