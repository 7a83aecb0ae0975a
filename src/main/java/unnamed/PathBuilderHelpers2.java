/*
 * Static helpers that append fixed runs of path commands to a Compose PathBuilder, alongside small
 * unrelated helpers for inspector properties, string building, paint creation and composer
 * updates. Helpers that end with close finish the current subpath, and those returning a List give
 * the builder's node list after the commands. Parameter names do not always match their use: some
 * values named as deltas feed absolute commands.
 */
package unnamed;

import android.graphics.Paint;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public abstract class PathBuilderHelpers2 {

    /**
     * dx and dy are relative and x is an absolute target; e.g. from (0,0) with 4, 3, 0 the path
     * goes to (4,0), (4,3), (0,3) and closes.
     */
    public static List horizVertClosedNodes(PathBuilder builder, float dx, float dy, float x) {
        builder.horizontalLineToRelative(dx);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(x);
        builder.close();
        return builder.getNodes();
    }

    /**
     * x is absolute and the remaining three values are relative.
     */
    public static void horizLineRelHoriz(PathBuilder builder, float x, float dx1, float dy1, float dx2) {
        builder.horizontalLineTo(x);
        builder.lineToRelative(dx1, dy1);
        builder.horizontalLineToRelative(dx2);
    }

    public static void horizLineHorizClose(PathBuilder builder, float dx1, float x, float y, float dx2) {
        builder.horizontalLineToRelative(dx1);
        builder.lineTo(x, y);
        builder.horizontalLineToRelative(dx2);
        builder.close();
    }

    public static void vertLineHorizRel(PathBuilder builder, float dy, float x, float y, float dx) {
        builder.verticalLineToRelative(dy);
        builder.lineTo(x, y);
        builder.horizontalLineToRelative(dx);
    }

    /**
     * dx is used as an absolute x target.
     */
    public static void moveVertHoriz(PathBuilder builder, float x, float y, float dy, float dx) {
        builder.moveTo(x, y);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(dx);
    }

    /**
     * All three values are absolute targets, including the one named dy.
     */
    public static void vertHorizVert(PathBuilder builder, float y, float x, float dy) {
        builder.verticalLineTo(y);
        builder.horizontalLineTo(x);
        builder.verticalLineTo(dy);
    }

    public static void vertHorizRelVert(PathBuilder builder, float y, float dx, float dy) {
        builder.verticalLineTo(y);
        builder.horizontalLineToRelative(dx);
        builder.verticalLineTo(dy);
    }

    /**
     * The value named x is a relative horizontal offset for the final line.
     */
    public static void vertHorizLineRel(PathBuilder builder, float y, float dx, float x, float dy) {
        builder.verticalLineTo(y);
        builder.horizontalLineToRelative(dx);
        builder.lineToRelative(x, dy);
    }

    /**
     * dx2 is used as an absolute x target.
     */
    public static void horizVertHoriz(PathBuilder builder, float dx1, float y, float dx2) {
        builder.horizontalLineToRelative(dx1);
        builder.verticalLineTo(y);
        builder.horizontalLineTo(dx2);
    }

    public static void horizVertHorizRel(PathBuilder builder, float x, float y, float dx) {
        builder.horizontalLineTo(x);
        builder.verticalLineTo(y);
        builder.horizontalLineToRelative(dx);
    }

    public static void lineRelHorizClose(PathBuilder builder, float x, float y, float dx) {
        builder.lineToRelative(x, y);
        builder.horizontalLineToRelative(dx);
        builder.close();
    }

    public static void lineRelVertClose(PathBuilder builder, float x, float y, float dy) {
        builder.lineToRelative(x, y);
        builder.verticalLineToRelative(dy);
        builder.close();
    }

    /**
     * Only y is absolute; the line before it is relative.
     */
    public static void lineRelVertToClose(PathBuilder builder, float dx, float dy, float y) {
        builder.lineToRelative(dx, dy);
        builder.verticalLineTo(y);
        builder.close();
    }

    /**
     * Both dy and dx are absolute targets after the relative line.
     */
    public static void lineRelVertHoriz(PathBuilder builder, float x, float y, float dy, float dx) {
        builder.lineToRelative(x, y);
        builder.verticalLineTo(dy);
        builder.horizontalLineTo(dx);
    }

    /**
     * Only x and y are absolute; dx is measured from that point.
     */
    public static List closeWithLineNodes(PathBuilder builder, float x, float y, float dx) {
        builder.lineTo(x, y);
        builder.horizontalLineToRelative(dx);
        builder.close();
        return builder.getNodes();
    }

    /**
     * For 0, 0, 10, 5, 0 the path runs (0,0), (10,0), (10,5), (0,5) and closes, giving a 10 by 5
     * rectangle.
     */
    public static List closedPathNodes(float startX, float startY, float relX, float relY, float endX) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        builder.horizontalLineToRelative(relX);
        builder.verticalLineToRelative(relY);
        builder.horizontalLineTo(endX);
        builder.close();
        return builder.getNodes();
    }

    /**
     * Adds one relative smooth curve, closes the subpath and returns the nodes.
     */
    public static List reflectiveCurveNodes(
            PathBuilder builder,
            float x1,
            float y1,
            float x2,
            float y2
    ) {
        builder.reflectiveCurveToRelative(x1, y1, x2, y2);
        builder.close();
        return builder.getNodes();
    }

    /**
     * Returns the builder with its subpath already closed, so later commands are added after that
     * close.
     */
    public static PathBuilder startRelativeRectPath(float startX, float startY, float width, float height, float closeWidth) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        builder.horizontalLineToRelative(width);
        builder.verticalLineToRelative(height);
        builder.horizontalLineToRelative(closeWidth);
        builder.close();
        return builder;
    }

    /**
     * Returns the inspector's property sequence, which need not be the sequence just written.
     */
    public static ValueElementSequence setAndGetProperties(boolean value, ValueElementSequence sequence, String key, InspectorInfo inspectorInfo) {
        sequence.set(key, value);
        return inspectorInfo.getProperties();
    }

    public static PathBuilder startPath(float startX, float startY) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        return builder;
    }

    public static String appendTypeName(ClassNameProvider provider, Class clazz, StringBuilder builder) {
        builder.append(provider.getName(clazz));
        // Returns the whole builder text, not just the added name.
        return builder.toString();
    }

    /**
     * Computes (slopePart2 - slopePart1 * x) / divisor with x widened to float; e.g. 2, 3, 10, 2
     * gives (10 - 6) / 2 = 2, and a zero divisor gives infinity or NaN under float rules.
     */
    public static float solveForY(float slopePart1, long x, float slopePart2, float divisor) {
        return (slopePart2 - slopePart1 * x) / divisor;
    }

    /**
     * x1 and x2 are absolute targets and dy is relative; the subpath is left open.
     */
    public static PathBuilder startHorizVertPath(float startX, float startY, float x1, float dy, float x2) {
        PathBuilder builder = new PathBuilder();
        builder.moveTo(startX, startY);
        builder.horizontalLineTo(x1);
        builder.verticalLineToRelative(dy);
        builder.horizontalLineTo(x2);
        return builder;
    }

    public static String concat(String ownerName, String desc, String classDescriptor) {
        return ownerName + desc + classDescriptor;
    }

    public static Paint createAntiAliasedPaint(boolean antiAlias) {
        Paint paint = new Paint();
        paint.setAntiAlias(antiAlias);
        return paint;
    }

    /**
     * Each value is stored and applied only while inserting or when it differs from the remembered
     * one, so unchanged values are not pushed to the node again.
     */
    public static void setPolicyAndLocalMap(ComposeUiNode.Companion companion, Composer composer, MeasurePolicy measurePolicy, Composer localsComposer, CompositionLocalMap localMap) {
        if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), measurePolicy)) {
            composer.updateRememberedValue(measurePolicy);
            composer.apply(measurePolicy, companion.getSetMeasurePolicy());
        }
        if (localsComposer.getInserting() || !Intrinsics.areEqual(localsComposer.rememberedValue(), localMap)) {
            localsComposer.updateRememberedValue(localMap);
            localsComposer.apply(localMap, companion.getSetResolvedCompositionLocals());
        }
    }

    public static StringBuilder newStringBuilder(String str) {
        return (new StringBuilder()).append(str);
    }

    /**
     * For builder "a", true and ',' the result is "atrue,".
     */
    public static String appendBoolAndChar(StringBuilder builder, boolean bool, char separator) {
        builder.append(bool);
        builder.append(separator);
        return builder.toString();
    }
}
