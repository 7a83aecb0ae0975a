/*
 * Unchecked carrier for an IOException. original stays fixed, while latest starts equal to it and,
 * being mutable, can be replaced later.
 */
package unnamed;

import java.io.IOException;

public final class IOExceptionWrapper extends RuntimeException {
    public final IOException original;
    public IOException latest;

    public IOExceptionWrapper(IOException iOException) {
        super(iOException);
        this.original = iOException;
        this.latest = iOException;
    }
}
