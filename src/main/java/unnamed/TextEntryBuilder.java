/*
 * Collects name, value and optional tag text into TextEntry objects. Once pending is set,
 * flushEntry escapes the value and tag, appends a new entry to entries, and clears the per-entry
 * fields for the next one.
 */
package unnamed;

import java.util.ArrayList;

public final class TextEntryBuilder {
    public final StringBuilder buffer = new StringBuilder();
    public char delimiter;
    public int depth = 1;
    public final ArrayList entries = new ArrayList<>();
    public String name;
    public boolean pending = false;
    public StringBuilder tagBuffer;
    public StringBuilder textBuffer;
    public String value;

    public final void flushEntry() {
        // Nothing is added unless pending is set, so repeated calls add each entry only once.
        if (!this.pending) {
            return;
        }
        String escape = StringEscaper.escape(this.value);
        StringBuilder tagBuilder = this.tagBuffer;
        // The tag stays null when no tag text was collected.
        String escape2 = tagBuilder != null ? StringEscaper.escape(tagBuilder.toString()) : null;
        String str = this.name;
        TextEntry textEntry = new TextEntry();
        textEntry.name = str;
        textEntry.value = escape;
        textEntry.tag = escape2;
        this.entries.add(textEntry);
        // buffer, delimiter and depth are left untouched from one entry to the next.
        this.textBuffer = null;
        this.pending = false;
        this.name = null;
        this.value = null;
        this.tagBuffer = null;
    }
}
