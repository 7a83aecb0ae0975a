/*
 * compareTo uses its argument only for a cast check and compares the ERROR severity with itself.
 */
package unnamed;

public final class ErrorComparable implements Comparable {
    @Override
    public final int compareTo(Object diagnostic) {
        ((ErrorComparable) diagnostic).getClass();
        return DiagnosticSeverity.ERROR.compareTo(DiagnosticSeverity.ERROR);
    }
}
