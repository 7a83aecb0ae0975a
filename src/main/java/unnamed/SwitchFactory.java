/*
 * Pads a root view by the system bar and display cutout insets. Static helpers each build a
 * message from a prefix and the values appended to it, then throw a matching exception type.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.common.server.response.FastParser;

import java.io.FileNotFoundException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import kotlin.NoWhenBranchMatchedException;

/**
 * The static helpers below always throw and never return.
 */
public final class SwitchFactory implements OnApplyWindowInsetsListener {
    public final int mode;

    public SwitchFactory(int i) {
        this.mode = i;
    }

    /**
     * Throws the Kotlin exception used for an unmatched when branch; throwUnsupportedAccess does
     * the same.
     */
    public static void throwUnsupported() {
        throw new NoWhenBranchMatchedException();
    }

    /**
     * x is appended as a single UTF-16 char, so 65 adds A.
     */
    public static void throwCharError(int x, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append((char)x);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwObjectError(Object x, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        // toString is called directly, so a null x throws NullPointerException instead of
        // MessageException.
        sb.append(x.toString());
        throw new MessageException(sb.toString());
    }

    public static void throwObjectCharError(Object x, String prefix, int i) {
        StringBuilder sb = new StringBuilder(prefix);
        // x goes through append(Object), so null is written as null, unlike in throwObjectError.
        sb.append(x);
        sb.append((char)i);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwIndexError(String msg) {
        throw new IndexOutOfBoundsException(msg);
    }

    /**
     * Example: prefix plus 2.5 gives prefix followed by 2.5 is not valid.
     */
    public static void throwInvalidDouble(String prefix, double x) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(x);
        sb.append(" is not valid.");
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwInvalidState(String prefix, Object x, Object y) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(x);
        sb.append(y);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwInvalidArgs(String prefix, Object x, Object y, Object z) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(x);
        sb.append(y);
        sb.append(z);
        throw new IllegalArgumentException(sb.toString());
    }

    public static void throwSecurityError(String prefix, Object x, Throwable cause) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(x);
        // The given cause is kept as the SecurityException's cause.
        throw new SecurityException(sb.toString(), cause);
    }

    public static void throwStateCause(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }

    public static void throwUnsupportedAccess() {
        throw new NoWhenBranchMatchedException();
    }

    /**
     * The only helper that declares its checked exception; the char is appended as in
     * throwCharError.
     */
    public static void throwParseError(int x, String prefix) throws FastParser.ParseException {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append((char)x);
        throw new FastParser.ParseException(sb.toString());
    }

    public static void throwFileNotFound(Object x, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(x);
        // FileNotFoundException is checked, yet the method declares none; sneakyThrow lets it
        // escape to callers undeclared.
        throw sneakyThrow(new FileNotFoundException(sb.toString()));
    }

    public static void throwSecurity(String msg) {
        throw new SecurityException(msg);
    }

    /**
     * Builds the same message as throwInvalidArgs but throws IllegalStateException.
     */
    public static void throwStateArgs(String prefix, Object x, Object y, Object z) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(x);
        sb.append(y);
        sb.append(z);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwFileNotFoundObj(Object x, String prefix) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(x);
        // Behaves the same as throwFileNotFound.
        throw sneakyThrow(new FileNotFoundException(sb.toString()));
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View root, WindowInsetsCompat insets) {
        // Both inset types are requested together, so each side gets the larger of the two.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        root.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // CONSUMED leaves no insets for child views, so they do not pad a second time.
        return WindowInsetsCompat.CONSUMED;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
