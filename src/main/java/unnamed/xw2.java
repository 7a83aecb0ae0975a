package unnamed;

// R8 static holder: the app's "feature check already passed" flag.
public abstract class xw2 {
    // Set only after a passed check, so a failed check is asked again on the next call.
    public static boolean d;
}
