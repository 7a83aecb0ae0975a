/*
 * Declares path-building calls: a move, absolute and relative lines, arc and conic segments that
 * each return a boolean, and an emptiness test.
 */
package unnamed;

public interface GestureState {
    void moveTo(float x, float y);

    void lineTo(float x, float y);

    void relativeLineTo(float dx, float dy);

    boolean arcTo(float x1, float y1, float x2, float y2, float radius);

    boolean conicTo(float x, float y, float conicWith);

    boolean isEmpty();
}
