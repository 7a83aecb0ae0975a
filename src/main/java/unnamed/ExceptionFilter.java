/*
 * An sv1 subclass whose y check answers false for every Throwable.
 */
package unnamed;

public final class ExceptionFilter extends sv1 {
    public ExceptionFilter(qv1 parent) {
        super(parent);
    }

    @Override
    public final boolean y(Throwable th) {
        return false;
    }
}
