/*
 * Holds an immutable destination string and title, which a LayerVisitor receives through accept.
 * toStringAttributes renders them as, e.g., "destination=a, title=b".
 */
package unnamed;

public final class Destination extends Visitable {
    public final String destination;
    public final String title;

    public Destination(String destination, String title) {
        this.destination = destination;
        this.title = title;
    }

    @Override
    public final void accept(LayerVisitor layerVisitor) {
        layerVisitor.visit(this);
    }

    @Override
    public final String toStringAttributes() {
        return "destination=" + destination + ", title=" + title;
    }
}
