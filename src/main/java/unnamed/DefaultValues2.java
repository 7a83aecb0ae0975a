/*
 * Holds shared LazyValue constants for the int 4, Constants.NONE, Boolean.TRUE and 1.0.
 */
package unnamed;

public abstract class DefaultValues2 {
    public static final LazyValue FOUR = new LazyValue(4);
    public static final LazyValue EMPTY = new LazyValue(Constants.NONE);
    public static final LazyValue TRUE_VALUE = new LazyValue(Boolean.TRUE);
    public static final LazyValue ONE = new LazyValue(1.0);
}
