package unnamed;

// The failed-requirement throw of the lists' non-empty checks.
public final class ErrorHelpers {

    public static void raise() {
        throw new IllegalArgumentException("Failed requirement.");
    }
}
