package unnamed;

/**
 * The result of loading the app's repository: b is the ResultStatus, c the message shown for an error.
 */
public final class i1 {
    public final Object b;
    public final Object c;

    public i1(Object b, Object c) {
        this.b = b;
        this.c = c;
    }
}
