package unnamed;

/**
 * Equality used in place of equals(): two items are the same when their ids are.
 */
public interface MapDataSetEquality {
    boolean areItemsTheSame(Object o1, Object o2);
}
