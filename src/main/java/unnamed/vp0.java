/*
 * Builds strings by concatenation.
 */
package unnamed;

// R8 outlines of string concatenation.
public abstract class vp0 {
    public static String d(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Appends into the caller's builder, so sb still holds both parts afterwards.
     */
    public static String h(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
}
