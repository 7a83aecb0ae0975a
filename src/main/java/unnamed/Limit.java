/*
 * Two bounds, MIN and MAX, each carrying a label equal to its name.
 */
package unnamed;

public enum Limit {
    MIN("MIN"),
    MAX("MAX");

    public final String label;

    Limit(String labelText) {
        this.label = labelText;
    }
}
