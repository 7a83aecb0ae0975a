/*
 * Wraps a key and a tag into a value whose equality and hash come from the key alone, so two
 * instances that differ only in their tag behave as the same map or set entry.
 */
package unnamed;

public final class ItemKey {
    public final kr2 key;
    public final ve3 tag;

    public ItemKey(kr2 key2, ve3 tag2) {
        this.key = key2;
        this.tag = tag2;
    }

    // only the key takes part in equality
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ItemKey) {
            kr2 key2 = ((ItemKey) obj).key;
            if (wn1.f(this.key, key2)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
