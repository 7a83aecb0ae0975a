/*
 * Callback interface that receives a single error message string.
 */
package unnamed;

public interface ErrorListener {
    void onError(String message);
}
