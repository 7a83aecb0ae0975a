/*
 * Enum with two sort orders: Natural at ordinal zero and Alpha at ordinal one.
 */
package unnamed;

public enum SortOrder {
   Natural,
   Alpha;
   private SortOrder() {
   }
}
