package unnamed;

/**
 * Declares no members of its own; it only joins the two parent interfaces.
 */
public interface ScopedCallbackSource extends ch0, ResultCallback3 {
}
