/*
 * Selection modes PATH and AREA, carrying the codes 0 and 1.
 */
package unnamed;

public enum SelectionMode {
    PATH(0),
    AREA(1);
    
    public final int code;

    SelectionMode(int code) {
        this.code = code;
    }
}
