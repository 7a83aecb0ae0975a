/*
 * Task base that adds one public pending flag to BlockNode.
 */
package unnamed;

public abstract class FlaggedTask extends BlockNode {
    public boolean pending;
}
