package unnamed;

/**
 * Equality used in place of equals(): map data sets by id, type constructors by value.
 */
public interface MapDataSetEquality {
    boolean areItemsTheSame(Object o1, Object o2);

    boolean equals(TypeCtor first, TypeCtor second);
}
