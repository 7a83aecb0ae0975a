package unnamed;

/**
 * A row of a marker list (MarkerItemAdapter).
 */
public interface MarkerItem {
}
