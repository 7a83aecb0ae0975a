/*
 * A concrete graph node that wraps another node through the base constructor, and whose clone
 * returns copyNode's result.
 */
package unnamed;

public final class GraphNodeImpl extends GraphNodeBase implements CloneableNode {
    @Override
    public final GraphNode getDefaultInstanceForType() {
        return defaultInstance;
    }

    @Override
    public final Object clone() {
        return this.copyNode();
    }

    public GraphNodeImpl(GraphNode node) {
        super(node);
    }
}
