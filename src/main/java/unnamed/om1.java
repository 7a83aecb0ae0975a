package unnamed;

// R8 outline: s without its last n characters, from start.
public abstract class om1 {
    public static String e(int n, int start, String s) {
        return s.substring(start, s.length() - n);
    }
}
