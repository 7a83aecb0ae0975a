/*
 * Two shared CombinedSequence styles built from MarkerStyleDefaults. Class initialisation throws
 * NullPointerException if either default is null.
 */
package unnamed;

import java.util.Objects;

public abstract class MarkerStyles {
    public static final CombinedSequence primaryStyle = new CombinedSequence(Objects.requireNonNull(MarkerStyleDefaults.primary));
    public static final CombinedSequence secondaryStyle = new CombinedSequence(Objects.requireNonNull(MarkerStyleDefaults.secondary));
}
