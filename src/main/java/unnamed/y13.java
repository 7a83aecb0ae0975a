package unnamed;

// R8 outlines: appending to a StringBuilder, and the failed cast of an element whose class was removed.
public abstract class y13 {
    public static String f(Object obj, StringBuilder sb) {
        sb.append(obj);
        return sb.toString();
    }

    public static void n(Object obj) {
        throw new ClassCastException(obj.getClass().getName());
    }
}
