package unnamed;

import kotlin.NoWhenBranchMatchedException;

// R8 outline: the throw of a `when` that matched no branch.
public abstract class de0 {
    public static void b() {
        throw new NoWhenBranchMatchedException();
    }
}
