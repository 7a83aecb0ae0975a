/*
 * Static helpers that append fixed sequences of Compose vector path commands to a PathBuilder,
 * plus a few small layout, string and fragment utilities. The newPath methods create a builder,
 * move to a start point and return the builder so more commands can be added. The finish methods
 * append their last segments, close the subpath and return the builder's nodes. The rest append in
 * place. Whether a value is absolute or relative depends on the PathBuilder method it reaches,
 * such as lineTo or lineToRelative, and not on its parameter name.
 */
package unnamed;

import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.layout.Placeable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public abstract class PathBuilderHelpers {
    /**
     * Draws a line to (x1, y1), then a vertical line to absolute y2 and a horizontal line to
     * absolute x2, and leaves the path open.
     */
    public static void appendLineVerticalHorizontal(PathBuilder builder, float x1, float y1, float y2, float x2) {
        builder.lineTo(x1, y1);
        builder.verticalLineTo(y2);
        builder.horizontalLineTo(x2);
    }

    /**
     * Moves dx along x from the current point, then vertically to absolute y, then straight to
     * (x2, y2), and closes back to the subpath start.
     */
    public static void appendHorizontalVerticalClosed(PathBuilder builder, float dx, float y, float x2, float y2) {
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(y);
        builder.lineTo(x2, y2);
        builder.close();
    }

    /**
     * Maps 1 to DECLARATION, 2 to FAKE_OVERRIDE, 3 to DELEGATION and 4 to SYNTHESIZED; any other
     * value, such as 0 or 5, gives the four-letter string "null", not a null reference.
     */
    public static String describeDeclarationKind(int kind) {
        if (kind == 1) {
            return "DECLARATION";
        }
        if (kind == 2) {
            return "FAKE_OVERRIDE";
        }
        if (kind == 3) {
            return "DELEGATION";
        }
        if (kind != 4) {
            return "null";
        }
        return "SYNTHESIZED";
    }

    /**
     * Integer division truncates toward zero: a parent width of 100 and a placeable width of 40
     * with factor 2 give 30, and a width of 41 gives 29 (59 / 2). A factor of 0 throws
     * ArithmeticException, and a placeable wider than the parent gives a negative offset.
     */
    public static int centerOffsetX(int parentWidth, int offsetFactor, Placeable placeable) {
        return (parentWidth - placeable.getWidth()) / offsetFactor;
    }

    /**
     * Starts a new path at (x, y), then moves dy vertically and dx horizontally, both relative to
     * the current point, and leaves the path open.
     */
    public static PathBuilder newPathHorizontalVerticalRelative(float x, float y, float dy, float dx) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x, y);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineToRelative(dx);
        return builder;
    }

    public static PathBuilder newPathVerticalHorizontalVertical(float x, float y, float y2, float dx, float y3) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(x, y);
        builder.verticalLineTo(y2);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(y3);
        return builder;
    }

    /**
     * Joins the strings in order. A null first argument makes the StringBuilder constructor throw
     * NullPointerException, while a null second or third argument is appended as "null".
     */
    public static String concatThree(String first, String second, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        return sb.toString();
    }

    /**
     * Returns the builder rather than a string, so callers can keep appending.
     */
    public static StringBuilder concatTwoBuilder(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }

    /**
     * The close command is added before getNodes is read, so the returned nodes end with it.
     */
    public static List finishVerticalPath(PathBuilder builder, float y) {
        builder.verticalLineTo(y);
        builder.close();
        return builder.getNodes();
    }

    public static List finishRelativeLinePath(PathBuilder builder, float dx1, float dy1) {
        builder.lineToRelative(dx1, dy1);
        builder.close();
        return builder.getNodes();
    }

    public static List finishRelativeRectPath(PathBuilder builder, float dy1, float dx1, float dy2, float x) {
        builder.verticalLineToRelative(dy1);
        builder.horizontalLineToRelative(dx1);
        builder.verticalLineToRelative(dy2);
        builder.horizontalLineTo(x);
        builder.close();
        return builder.getNodes();
    }

    public static void lineHorizontalRelativeClosed(PathBuilder builder, float x, float y, float dx) {
        builder.lineTo(x, y);
        builder.horizontalLineToRelative(dx);
        builder.close();
    }

    public static void appendRelativeHorizontalLineVertical(PathBuilder builder, float dx, float x1, float dy1, float y1) {
        builder.horizontalLineToRelative(dx);
        builder.lineToRelative(x1, dy1);
        builder.verticalLineToRelative(y1);
    }

    /**
     * commit does not remove the fragment at once: it schedules the removal for the manager's next
     * pass, and it throws IllegalStateException if called after the host has saved its state.
     */
    public static void removeFragment(FragmentManager manager, Fragment fragment) {
        manager.beginTransaction().remove(fragment).commit();
    }

    /**
     * NaN is written as Dp.Unspecified. Any other value is written by Float.toString followed by
     * ".dp", so 4f becomes "4.0.dp". The append text follows the value.
     */
    public static void appendDp(StringBuilder builder, String append, float value) {
        builder.append(Float.isNaN(value) ? "Dp.Unspecified" : value + ".dp");
        builder.append(append);
    }

    /**
     * Same truncating division as centerOffsetX, applied to heights: a parent of 50 and a
     * placeable of 21 with factor 2 give 14.
     */
    public static int centerOffsetY(int parentHeight, int offsetFactor, Placeable placeable) {
        return (parentHeight - placeable.getHeight()) / offsetFactor;
    }

    public static PathBuilder newPathHorizontalLine(float startX, float startY, float x1, float x2, float y2) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        builder.horizontalLineTo(x1);
        builder.lineTo(x2, y2);
        return builder;
    }

    public static List finishRelativeVerticalPath(PathBuilder builder, float dy1, float dx, float dy2, float x) {
        builder.verticalLineToRelative(dy1);
        builder.lineToRelative(dx, dy2);
        builder.verticalLineTo(x);
        builder.close();
        return builder.getNodes();
    }

    public static void lineVerticalClosed(PathBuilder builder, float x1, float y1, float x2) {
        builder.lineTo(x1, y1);
        builder.verticalLineTo(x2);
        builder.close();
    }

    public static void appendHorizontalLineVertical(PathBuilder builder, float dx, float x1, float y1, float y2) {
        builder.horizontalLineToRelative(dx);
        builder.lineTo(x1, y1);
        builder.verticalLineTo(y2);
    }

    public static void appendRelativeVerticalHorizontalClosed(PathBuilder builder, float dy1, float dx, float y1, float x) {
        builder.verticalLineToRelative(dy1);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(y1);
        builder.horizontalLineTo(x);
        builder.close();
    }

    public static void appendHorizontalRelativeLineClosed(PathBuilder builder, float dx1, float dx2, float dy2, float x) {
        builder.horizontalLineToRelative(dx1);
        builder.lineToRelative(dx2, dy2);
        builder.horizontalLineTo(x);
        builder.close();
    }

    public static void appendHorizontalVerticalRelative(PathBuilder builder, float x1, float dy1, float x2, float y2) {
        builder.horizontalLineTo(x1);
        builder.verticalLineToRelative(dy1);
        builder.horizontalLineTo(x2);
        builder.verticalLineTo(y2);
    }

    public static void appendLineVerticalHorizontalRelative(PathBuilder builder, float x1, float y1, float y2, float dx) {
        builder.lineTo(x1, y1);
        builder.verticalLineTo(y2);
        builder.horizontalLineToRelative(dx);
    }

    public static void appendRelativeLineVerticalHorizontal(PathBuilder builder, float dx1, float dy1, float y1, float dx2) {
        builder.lineToRelative(dx1, dy1);
        builder.verticalLineTo(y1);
        builder.horizontalLineToRelative(dx2);
    }

    public static void appendLineHorizontalVertical(PathBuilder builder, float x1, float y1, float x2, float y2) {
        builder.lineTo(x1, y1);
        builder.horizontalLineTo(x2);
        builder.verticalLineTo(y2);
    }

    public static void appendHorizontalRelativeVerticalRelative(PathBuilder builder, float x, float dy1, float dx1, float dy2) {
        builder.horizontalLineTo(x);
        builder.verticalLineToRelative(dy1);
        builder.horizontalLineToRelative(dx1);
        builder.verticalLineToRelative(dy2);
    }

    /**
     * Only the first move, to y, is absolute; the three after it are offsets from the current
     * point.
     */
    public static void appendVerticalRelativeHorizontalRelative(PathBuilder builder, float y, float dx1, float dy1, float dx2) {
        builder.verticalLineTo(y);
        builder.horizontalLineToRelative(dx1);
        builder.verticalLineToRelative(dy1);
        builder.horizontalLineToRelative(dx2);
    }

    public static void appendVerticalRelativeHorizontalVertical(PathBuilder builder, float dy1, float dx, float dy2, float x) {
        builder.verticalLineToRelative(dy1);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy2);
        builder.horizontalLineTo(x);
    }
}
