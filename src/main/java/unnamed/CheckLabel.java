package unnamed;

/**
 * A text shown for a system check (label or details), with an optional plain English form.
 */
public final class CheckLabel {
    public final String text;
    public final String englishText;

    public CheckLabel(String text) {
        this(text, null);
    }

    public CheckLabel(String text, String englishText) {
        this.text = text;
        this.englishText = englishText;
    }
}
