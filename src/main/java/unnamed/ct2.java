package unnamed;

// R8 outline left where a coordinate-format extension's class was removed from the build.
public abstract class ct2 {
    public static void a() {
        throw new IllegalStateException();
    }
}
