package unnamed;

/**
 * Items are the same when their ids are.
 */
public final class ItemComparator implements MapDataSetEquality {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Object o1, Object o2) {
        return ((ListItem) o1).id == ((ListItem) o2).id;
    }
}
