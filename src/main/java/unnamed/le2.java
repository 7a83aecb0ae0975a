/*
 * Joins values into strings; the long is written in decimal before its suffix.
 */
package unnamed;

// R8 outlines of string concatenation.
public abstract class le2 {
    public static String k(long value, String suffix) {
        return value + suffix;
    }

    public static String n(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }
}
