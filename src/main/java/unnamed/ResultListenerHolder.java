/*
 * Declares one setter through which a MergeableResult listener is handed over.
 */
package unnamed;

public interface ResultListenerHolder {
    void setResultListener(final MergeableResult result);
}
