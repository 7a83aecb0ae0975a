/*
 * Mutable holder of three strings, each null until assigned.
 */
package unnamed;

public final class LabelHolder {
    public String firstText;
    public String secondText;
    public String thirdText;
}
