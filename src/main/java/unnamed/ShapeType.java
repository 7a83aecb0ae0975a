/*
 * Five shape kinds whose label equals the constant name, so toString and name() give the same
 * text.
 */
package unnamed;

public enum ShapeType {
    None("None"),
    Rect("Rect"),
    RectWithArrow("RectWithArrow"),
    RoundedRect("RoundedRect"),
    Circle("Circle");

    public final String label;

    ShapeType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
