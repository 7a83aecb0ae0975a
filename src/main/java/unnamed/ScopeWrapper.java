/*
 * GraphNodeBase subclass that returns the base context unchanged and implements clone through
 * cloneNode.
 */
package unnamed;

public final class ScopeWrapper extends GraphNodeBase implements CloneableNode {
    @Override
    public final GraphNode getContext() {
        return context;
    }

    @Override
    public final Object clone() {
        return cloneNode();
    }

    public ScopeWrapper(GraphNode graphNode) {
        super(graphNode);
    }
}
