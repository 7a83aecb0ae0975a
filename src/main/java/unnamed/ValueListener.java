/*
 * Callback interface with one method that receives a single int when a selection is made.
 */
package unnamed;

public interface ValueListener {
    void onSelected(int finalColor);
}
