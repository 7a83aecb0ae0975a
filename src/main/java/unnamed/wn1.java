package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Static helpers that the app calls under this name: the Kotlin null and equality checks.
 */
public final class wn1 {
    private wn1() {
    }

    public static void R0(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static boolean f(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static int compareInts(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    public static int s(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    public static int t(long first, long second) {
        return Intrinsics.compare(first, second);
    }
}
