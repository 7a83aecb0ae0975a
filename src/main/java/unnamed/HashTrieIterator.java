/*
 * Walks every entry of a hash trie depth-first, keeping one cursor per level in path. Each cursor
 * holds a node's buffer, the count of leading data slots (twice the set bits of dataMap) and an
 * index; slots after the data hold child nodes. descend pushes cursors down to the next level with
 * data, advance pops exhausted levels and steps their parents on, and currentDepth names the
 * cursor next reads from. Removal throws UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;

public abstract class HashTrieIterator implements Iterator, ImmutableMarker {
    /**
     * Becomes false once advance has popped every level without finding data; hasNext returns it.
     */
    public boolean hasRemaining;
    public int currentDepth;
    /**
     * One cursor per depth; descend writes path[i + 1] for i up to 6, so path needs at least 8
     * entries.
     */
    public final HashTrieNodeCursor[] path;

    public HashTrieIterator(HashTrieNode rootNode, HashTrieNodeCursor[] pathSteps) {
        rootNode.getClass();
        this.path = pathSteps;
        this.hasRemaining = true;
        HashTrieNodeCursor firstStep = this.path[0];
        Object[] children = rootNode.buffer;
        // Data takes bitCount(dataMap) * 2 slots: a dataMap with 3 bits set gives 6, so slots 0–5
        // are data and any later slots are child nodes.
        int childrenSize = Integer.bitCount(rootNode.dataMap) * 2;
        firstStep.getClass();
        children.getClass();
        firstStep.buffer = children;
        firstStep.dataSize = childrenSize;
        firstStep.index = 0;
        this.currentDepth = 0;
        // Positions the iterator on the first entry, or clears hasRemaining when the trie has
        // none.
        this.advance();
    }

    public final void advance() {
        int depth = this.currentDepth;
        HashTrieNodeCursor curStep = this.path[depth];
        int index = curStep.index;
        int size = curStep.dataSize;

        // Data left at the current level means the next entry is already in place.
        if (index < size) {
            return;
        } else {
            // Works upward from the current depth. Each level tries to reach data below its
            // current child, and an exhausted level is reset before moving to its parent.
            while (-1 < depth) {
                int firstLeafIndex = this.descend(depth);
                if (firstLeafIndex == -1) {
                    curStep = this.path[depth];
                    index = curStep.index;
                    Object[] arr = curStep.buffer;
                    size = arr.length;

                    // After a failed descend with slots still left, the index steps past that
                    // child and descend is tried once more.
                    if (index < size) {
                        size = arr.length;
                        ++index;
                        curStep.index = index;
                        firstLeafIndex = this.descend(depth);
                    }
                }

                if (firstLeafIndex != -1) {
                    this.currentDepth = firstLeafIndex;
                    return;
                }

                // The parent's index steps past the child that was just exhausted.
                if (depth > 0) {
                    curStep = this.path[depth - 1];
                    size = curStep.buffer.length;
                    index = curStep.index;
                    curStep.index = index + 1;
                }

                HashTrieNodeCursor emptiedStep = this.path[depth];
                // The exhausted level takes the empty node's buffer with size and index 0, so path
                // no longer refers to the old node.
                HashTrieNode node = HashTrieNode.EMPTY;
                Object[] arr = node.buffer;
                emptiedStep.getClass();
                arr.getClass();
                emptiedStep.buffer = arr;
                emptiedStep.dataSize = 0;
                emptiedStep.index = 0;
                --depth;
            }

            // Reached only after every level, the root included, is exhausted.
            this.hasRemaining = false;
        }
    }

    /**
     * Returns the depth of the first cursor at or below i that has data left, setting up child
     * cursors on the way down. It returns -1 when a cursor's index has run past its buffer.
     */
    public final int descend(int i) {
        HashTrieNodeCursor[] path = this.path;
        HashTrieNodeCursor curStep = path[i];
        int j = curStep.index;
        int k = curStep.dataSize;
        int index;

        if (j < k) {
            return i;
        }

        Object[] childs = curStep.buffer;
        int childsSize = childs.length;

        // j lies past the data slots, so buffer[j] is a child node whose cursor is set up at depth
        // i + 1.
        if (j < childsSize) {
            childsSize = childs.length;
            Object child = childs[j];
            child.getClass();
            HashTrieNode childNode = (HashTrieNode) child;

            fillNextStep:
            {
                // on the last level the whole buffer holds entries
                if (i == 6) {
                    HashTrieNodeCursor nextStep = path[i + 1];
                    Object[] arr = childNode.buffer;
                    k = arr.length;
                    nextStep.getClass();
                    nextStep.buffer = arr;
                    nextStep.dataSize = k;
                    nextStep.index = 0;
                    break fillNextStep;
                }

                HashTrieNodeCursor nextStep = path[i + 1];
                Object[] arr = childNode.buffer;
                // Below the last level, only the child's data slots count toward dataSize; its
                // remaining slots are further children.
                k = Integer.bitCount(childNode.dataMap);
                index = k * 2;
                nextStep.getClass();
                arr.getClass();
                nextStep.buffer = arr;
                nextStep.dataSize = index;
                nextStep.index = 0;
            }

            // The new cursor starts at index 0, and the search continues one level deeper.
            return descend(i + 1);
        } else {
            return -1; // not found
        }
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean hasNext() {
        return this.hasRemaining;
    }

    @Override
    public Object next() {
        int depth;
        if (this.hasRemaining) {
            depth = this.currentDepth;
            HashTrieNodeCursor curStep = this.path[depth];
            // Reads from the cursor at currentDepth; advance then finds the following entry, so
            // hasNext is right for the next call.
            Object val = curStep.next();
            advance();
            return val;
        } else {
            ALog.noSuchElement();
        }

        return null;
    }

}
