/*
 * Two transfer modes, each carrying a fixed integer code from zero.
 */
package unnamed;

public enum TransferMode {
    Download(0),
    Copy(1);

    public static final CodeLookup lookup = new CodeLookup(6);
    public final int code;

    TransferMode(int code) {
        this.code = code;
    }
}
