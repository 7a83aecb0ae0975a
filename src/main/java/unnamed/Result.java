/*
 * Abstract q52 subclass whose i0 returns this object and whose setters each return a Result.
 */
package unnamed;

public abstract class Result extends q52 {
    @Override
    public final Result i0() {
        return this;
    }

    public abstract Result setEnabled(boolean enabled);

    public abstract Result setConfig(TypeCheckerSupport typeCheckerSupport);

    public abstract Result setOptions(Comparator2 options);
}
