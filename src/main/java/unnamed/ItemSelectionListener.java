/*
 * Callback that receives the OverlayItem once it is selected.
 */
package unnamed;

public interface ItemSelectionListener {
    void onSelected(OverlayItem selDisplayItem);
}
