/*
 * Wraps a GraphNode, returns it from getNode, and implements clone by delegating to the inherited
 * duplicate method.
 */
package unnamed;

public final class CloneableNode2 extends GraphNodeBase implements CloneableNode {

    @Override
    public GraphNode getNode() {
        return node;
    }

    public CloneableNode2(GraphNode node) {
        super(node);
    }

    @Override
    public Object clone() {
        return duplicate();
    }
}
