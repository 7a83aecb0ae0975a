/*
 * Wraps the GraphNode given to the base constructor: getNode returns it, and clone delegates to
 * the inherited cloneNode.
 */
package unnamed;

public final class CloneableWrapper extends GraphNodeBase implements CloneableNode {
    @Override
    public final GraphNode getNode() {
        return node;
    }

    @Override
    public final Object clone() {
        return cloneNode();
    }

    public CloneableWrapper(GraphNode node) {
        super(node);
    }
}
