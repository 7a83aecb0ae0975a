/*
 * Mutable holder pairing a label string with an integer width and height.
 */
package unnamed;

public final class SizedLabel {
    public String label;
    public int width;
    public int height;
}
