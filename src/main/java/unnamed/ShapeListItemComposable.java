/*
 * Composable bodies for a row of the shape list, with the mode chosen by constructor: activity
 * first gives mode 0, item first gives mode 1. Mode 0 shows the item's creation time as coloured
 * text, formatting it once and caching it in the view model. Mode 1 shows a labelled distance when
 * the item's extras hold one. Both read Compose's changed flags, skip when allowed, and emit trace
 * events only while tracing is on.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.miberen.germany.R;
import com.miberen.mapapp.shapes.JPCShapeListActivity;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.HashMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import java.util.Date;

public final class ShapeListItemComposable implements Function2 {
    public final JPCShapeListActivity activity;
    public final DbItemRef item;
    public final int mode;
    public final long textColor;

    public ShapeListItemComposable(JPCShapeListActivity jPCShapeListActivity, DbItemRef dbItemRef, long j) {
        this.mode = 0;
        this.activity = jPCShapeListActivity;
        this.item = dbItemRef;
        this.textColor = j;
    }

    public ShapeListItemComposable(DbItemRef dbItemRef, JPCShapeListActivity jPCShapeListActivity, long j) {
        this.mode = 1;
        this.item = dbItemRef;
        this.activity = jPCShapeListActivity;
        this.textColor = j;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        final DbItemRef dbItemRef = this.item;
        final JPCShapeListActivity jPCShapeListActivity = this.activity;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // The low two bits of the changed flags equal 2 when the caller reports nothing
                // changed (for example, 6 & 3 = 2); shouldExecute may then return false and the
                // group is skipped.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1729033012, intValue, -1, "com.miberen.mapapp.shapes.JPCShapeListActivity.ShapeList.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (JPCShapeListActivity.kt:437)");
                    }
                    int i2 = JPCShapeListActivity.DEFAULT_RESULT;
                    ShapeListViewModel viewModel = jPCShapeListActivity.getViewModel();
                    // formatted creation times are cached per item
                    HashMap cache = viewModel.createdAtCache;
                    // The cache lives in the view model and is keyed by the item itself, so
                    // recompositions reuse the string and only a cache miss formats the date.
                    String formatCreatedAt = (String) cache.get(dbItemRef);
                    if (formatCreatedAt == null) {
                        DateFormat dateFormat = DateFormats.DEFAULT_FORMAT;
                        // The Date constructor takes dbItemRef.date as epoch milliseconds.
                        formatCreatedAt = DateFormats.DEFAULT_FORMAT.format(new Date(dbItemRef.date));
                        cache.put(dbItemRef, formatCreatedAt);
                    }
                    ColoredTextKt.ColoredText(formatCreatedAt, this.textColor, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1655054541, intValue2, -1, "com.miberen.mapapp.shapes.JPCShapeListActivity.ShapeList.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (JPCShapeListActivity.kt:458)");
                    }
                    HashMap extras = dbItemRef.extras;
                    // extras may be null or lack the key, and only a Double counts, so any other
                    // stored type shows no distance.
                    Object obj3 = extras != null ? extras.get("distMapCenter") : null;
                    Double d = obj3 instanceof Double ? (Double) obj3 : null;
                    if (d != null) {
                        // Each branch opens its own replace group key, and the endReplaceGroup
                        // below closes both, keeping the slot table balanced whether or not the
                        // distance is shown.
                        composer2.startReplaceGroup(-494593754);
                        DecimalFormat decimalFormat = DistanceFormatter.decimalFormat;
                        // The distance is formatted in the activity's unit system with NORMAL
                        // style and shown next to the localized distance label.
                        String distance = DistanceFormatter.formatDistance(d, false, jPCShapeListActivity.unitSystem).format(jPCShapeListActivity, FormatStyle2.NORMAL);
                        JpcCommonsKt.LabelValueText(StringResources_androidKt.stringResource(R.string.distance, composer2, 0), distance, this.textColor, composer2, 0);
                    } else {
                        composer2.startReplaceGroup(-515409355);
                    }
                    composer2.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
