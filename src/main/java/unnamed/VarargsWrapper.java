/*
 * HashTrieIterator subtype that only passes its node and iterator array to the parent constructor.
 */
package unnamed;

public final class VarargsWrapper extends HashTrieIterator {
    public VarargsWrapper(HashTrieNode node, HashTrieNodeIterator[] other) {
        super(node, other);
    }
}
