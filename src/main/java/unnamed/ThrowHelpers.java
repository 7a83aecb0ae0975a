/*
 * Most static methods build a message, by StringBuilder or by concatenation, and throw an
 * unchecked exception. throwEof and throwRemoteException raise checked exceptions through
 * sneakyThrow with no throws clause, throwIo declares its IOException, and warn only logs.
 * Instances also act as a window-insets listener: kinds 1 and 2 pad the view on all sides by the
 * system bars plus the display cutout, and any other kind pads only left, right and bottom by the
 * navigation bars. Every insets branch returns WindowInsetsCompat.CONSUMED.
 */
package unnamed;

import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;


import java.io.EOFException;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ConcurrentModificationException;
import java.util.NoSuchElementException;

import org.osgeo.proj4j.ProjectionException;

// Static throw helpers plus the window-insets listener chosen by kind.
public final class ThrowHelpers implements OnApplyWindowInsetsListener {
    /**
     * The shared instance has kind 0. Insets handling therefore takes the navigation-bar branch.
     */
    public static final ThrowHelpers INSTANCE = new ThrowHelpers(0);
    /**
     * Set once in the constructor; selects the insets branch.
     */
    public final int kind;

    public ThrowHelpers(int i) {
        this.kind = i;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.kind) {
            case 1:
                // Example: a 63-pixel status bar and a 126-pixel navigation bar give padding left
                // 0, top 63, right 0, bottom 126.
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
                return WindowInsetsCompat.CONSUMED;
            case 2:
                Insets systemBars2 = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
                view.setPadding(systemBars2.left, systemBars2.top, systemBars2.right, systemBars2.bottom);
                return WindowInsetsCompat.CONSUMED;
            default:
                Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                // Top padding stays 0 whatever the insets hold; with a 48-pixel navigation bar on
                // the right the padding becomes left 0, top 0, right 48, bottom 0.
                view.setPadding(navigationBars.left, 0, navigationBars.right, navigationBars.bottom);
                return WindowInsetsCompat.CONSUMED;
        }
    }

    /**
     * Appends to the caller's builder, so that builder keeps the number even though the method
     * always throws.
     */
    public static void failWithNumber(int value, StringBuilder builder) {
        builder.append(value);
        String message = builder.toString();
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwConcurrentModification() {
        throw new ConcurrentModificationException();
    }

    public static void throwAlreadyAttached(Fragment fragment, String prefix) {
        // The message is the prefix, then the fragment's string, then the fixed "already attached"
        // text.
        throw new IllegalStateException(new StringBuilder(prefix).append((Object) fragment.toString())
                .append((Object) " is already attached to a FragmentManager.").toString());
    }

    // Throws the checked EOFException without declaring it.
    public static void throwEof() {
        try {
            throw new EOFException();
        } catch (Throwable thrown) {
            // Written as a throw so the compiler treats the path as ended; sneakyThrow itself
            // never returns.
            throw sneakyThrow(thrown);
        }
    }

    public static void throwIo(Object detail, String prefix) throws IOException {
        String message = new StringBuilder(prefix).append(detail).toString();
        throw new IOException(message);
    }

    // The first argument is only the builder's initial capacity, not part of the message.
    public static void throwIndexOutOfBounds(int capacity, int index, Object message) {
        // Example: message "Index: " and index 5 give "Index: 5", with the message before the
        // index.
        throw new IndexOutOfBoundsException(new StringBuilder(capacity).append(message).append(index).toString());
    }

    public static void failWithPair(String prefix, Object first, Object second) {
        // Joins prefix, first and second with no separator.
        throw new IllegalArgumentException(new StringBuilder(prefix).append(first).append(second).toString());
    }

    public static void throwIllegalStateWith(Object detail, String prefix) {
        String message = new StringBuilder(prefix).append(detail).toString().toString();
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwProjection(String message) {
        throw new ProjectionException(message);
    }

    public static void throwAssertion(Object detail) {
        throw new AssertionError(detail);
    }

    public static void failWithObject(Object detail) {
        // A null detail fails with NullPointerException before the intended exception is made.
        throw new IllegalArgumentException(detail.toString());
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    // Logs only; the callers go on after it.
    public static void warn(String message) {
        Log.w("ThrowHelpers", message);
    }

    // Each method from here to sneakyThrow always throws and never returns normally.

    public static void throwArgumentError(int capacity, int suffix, Object prefix) {
        // Example: capacity 20, prefix "bad size " and suffix 3 give "bad size 3".
        throw new IllegalArgumentException(new StringBuilder(capacity).append(prefix).append(suffix).toString());
    }

    public static void throwLengthTooLarge(int length, int limit) {
        // Example: 70000 and 65535 give "Length too large: 70000 > 65535".
        throw new IllegalArgumentException("Length too large: " + length + " > " + limit);
    }

    public static void throwParameterCountMismatch(int expected, int found, Object prefix, Object separator) {
        // Example: prefix "sum", separator " needs ", expected 2 and found 3 give "sum needs 2
        // parameters found 3".
        throw new IllegalArgumentException("" + prefix + separator + expected + " parameters found " + found);
    }

    public static void throwRemoteException() {
        try {
            throw new RemoteException();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void throwUserDataException(int i, Object obj) {
        // Calls toString on obj, so a null obj throws NullPointerException.
        throw new IllegalStateException("Source subfield " + i + " is present but null: " + obj.toString());
    }

    public static void throwIllegalStateMessage(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwIllegalArgumentMessage(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void failIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void throwIllegalArgumentWithArgs(String prefix, Object arg, String suffix) {
        throw new IllegalArgumentException(prefix + arg + suffix);
    }

    public static void throwIllegalArgumentObject(Object detail) {
        // Uses String.valueOf, so a null detail gives the message "null" instead of failing as
        // failWithObject does.
        throw new IllegalArgumentException(String.valueOf(detail));
    }

    public static void throwInvalid(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void requireFailed(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void stateFailed(String message) {
        throw new IllegalStateException(message);
    }

    public static void raise(String message) {
        throw new IllegalStateException(message);
    }

    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void throwMissing(String message) {
        throw new NoSuchElementException(message);
    }

    public static void throwAssertionError(String message) {
        throw new AssertionError(message);
    }

    /**
     * The cast to T is erased at run time and T is inferred as RuntimeException at each call, so a
     * checked throwable passes out without a throws clause; the return type exists only so callers
     * can write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
