/*
 * Immutable holder for one string, set once by the constructor.
 */
package unnamed;

public final class TextHolder {

    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
