/*
 * Wraps a GraphNode through GraphNodeBase, returning it from getNode and answering clone with the
 * inherited copy result.
 */
package unnamed;

public final class CloneableGraphNode extends GraphNodeBase implements CloneableNode {
    @Override
    public final GraphNode getNode() {
        return this.node;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public CloneableGraphNode(GraphNode node) {
        super(node);
    }
}
