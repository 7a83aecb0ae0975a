package unnamed;

/**
 * The outcome of a check: passed or failed, with a message for a failure. Ok and Error are the
 * shared outcomes without a message.
 */
public final class CheckResult {
    public static final CheckResult Ok = new CheckResult();
    public static final CheckResult Error = new CheckResult(false, null);

    public final boolean ok;
    public final String message;

    public CheckResult() {
        this(true, null);
    }

    public CheckResult(boolean ok, String message) {
        this.ok = ok;
        this.message = message;
    }
}
