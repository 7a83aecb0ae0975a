/*
 * Mutable holder for one text value, null until assigned.
 */
package unnamed;

public final class NamedValue {
    public String text;
}
