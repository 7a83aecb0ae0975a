/*
 * Wraps a graph node: the constructor hands the node to the base, clone returns duplicate(), and
 * getFrame returns the inherited frame.
 */
package unnamed;

public final class ChainedCallable extends GraphNodeBase implements CloneableNode {
    @Override
    public final GraphNode getFrame() {
        return frame;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }

    public ChainedCallable(GraphNode node) {
        super(node);
    }
}
