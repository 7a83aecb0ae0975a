/*
 * Reports a load's outcome: success, or the exception that caused it to fail.
 */
package unnamed;

public interface LoadCallback {
    void onError(Exception exception);

    void onSuccess();
}
