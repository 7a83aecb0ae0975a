package unnamed;

// R8 outline: a string concatenation of three parts.
public abstract class ct {
    public static String d(String a, String b, String c) {
        return a + b + c;
    }
}
