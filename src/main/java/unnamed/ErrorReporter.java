/*
 * Static helpers that always throw: fail throws an IllegalArgumentException, report a Kotlin
 * NoWhenBranchMatchedException.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class ErrorReporter {
    public static void fail() {
        throw new IllegalArgumentException();
    }

    public static void report() {
        throw new NoWhenBranchMatchedException();
    }
}
