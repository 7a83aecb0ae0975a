/*
 * Wraps a GraphNode, exposes it through getNode, and clones itself by delegating to the inherited
 * duplicate method.
 */
package unnamed;

public final class CloneableBox extends GraphNodeBase implements CloneableNode {
    @Override
    public GraphNode getNode() {
        return this.node;
    }

    @Override
    public Object clone() {
        return duplicate();
    }

    public CloneableBox(GraphNode node) {
        super(node);
    }

}
