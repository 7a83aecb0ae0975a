/*
 * Returns the exception held by a FailureHolder, and null for every other value, including null.
 */
package unnamed;

import java.io.Serializable;

public abstract class ResultFailure implements Serializable {

    public static final Throwable exceptionOf(Object value) {
        if (value instanceof FailureHolder) {
            return ((FailureHolder) value).exception;
        }
        return null;
    }
}
