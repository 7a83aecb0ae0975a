package unnamed;

/**
 * A wrapper for {@link GraphNode}s that implements {@link CloneableNode}.
 */
public final class CloneableWrapper3 extends GraphNodeBase implements CloneableNode {

	public CloneableWrapper3(GraphNode node) {
		super(node);
	}

	@Override
	public final GraphNode getBacking() {
		// Returns the wrapped node itself, not a copy.
		return node;
	}

	@Override
	public final Object clone() {
		// clone delegates to copyNode instead of Object.clone.
		return copyNode();
	}
}
