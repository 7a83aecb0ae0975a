/*
 * Keeps block nodes in a tree of blocks only: setParent refuses any parent that is not a block,
 * and getParent casts the stored parent back to BlockNode.
 */
package unnamed;

public abstract class BlockNode extends Visitable {
    @Override
    public final Visitable getParent() {
        Visitable node = (BlockNode) parent;
        return node;
    }

    @Override
    public final void setParent(Visitable value) {
        // null fails the instanceof test as well, so a block's parent cannot be cleared through
        // this method.
        if (value instanceof BlockNode) {
            this.parent = value;
            return;
        } else {
            ThrowHelpers.throwIllegalArgumentMessage("Parent of block must also be block (can not be inline)");
        }
    }
}
