/*
 * Holds a GraphNode passed to the base constructor, returns it from getNode, and implements clone
 * through the inherited duplicate method.
 */
package unnamed;

public final class CloneableHolder extends GraphNodeBase implements CloneableNode{
    public CloneableHolder(GraphNode a) {
        super(a);
    }

    @Override
    public GraphNode getNode() {
        return this.node;
    }

    @Override
    public Object clone() {
        return duplicate();
    }

}
