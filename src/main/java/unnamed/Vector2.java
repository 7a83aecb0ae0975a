/*
 * Mutable 2D vector. subtract takes the other vector away in place, component by component, so
 * (5,3) minus (1,1) leaves (4,2); a null argument throws NullPointerException.
 */
package unnamed;

public final class Vector2 {
    public double x;
    public double y;

    public void subtract(Vector2 vector2) {
        vector2.getClass();
        this.x -= vector2.x;
        this.y -= vector2.y;
    }
}
