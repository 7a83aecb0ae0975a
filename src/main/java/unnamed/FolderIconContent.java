/*
 * Composable lambda body that draws the folder vector icon, labelled with the folder string. A
 * drawBehind modifier paints a circle stroke behind it, built from the captured radius, color and
 * stroke width. The drawing lambda is remembered through the composer and rebuilt only when one of
 * those three values changes.
 */
package unnamed;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.miberen.germany.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FolderIconContent implements Function2 {
    public final float radius;
    public final long color;
    public final float strokeWidth;

    public FolderIconContent(float radius, long color, float strokeWidth) {
        this.radius = radius;
        this.color = color;
        this.strokeWidth = strokeWidth;
    }

    @Override //  Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        invoke((Composer) composerObject, ((Number) changedObject).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // When the changed mask shows no relevant change and the composer can skip, the whole
        // group is skipped and nothing is emitted.
        if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            composer.skipToGroupEnd();
            return;
        }
        // Trace start and end are emitted only while a composition trace runs, and both checks
        // must stay paired around the body.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(229787989, changed, -1, "com.miberen.mapapp.jpc.JPCMoveDBItemActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (JPCMoveDBItemActivity.kt:98)");
        }
        Painter painterResource = PainterResources_androidKt.painterResource(R.drawable.jk_tb_new_folder_vector_daynight_wo_bg, composer, 0);
        String stringResource = StringResources_androidKt.stringResource(R.string.folder, composer, 0);
        Modifier.Companion companion = Modifier.Companion;
        // All three inputs are checked with a non-short-circuit OR so that each one is recorded in
        // the slot table. A new CircleStrokeLambda is then stored only when one of them differs,
        // or on the first composition when nothing is remembered yet.
        boolean changedValues = composer.changed(this.radius) | composer.changed(this.color) | composer.changed(this.strokeWidth);
        Object rememberedValue = composer.rememberedValue();
        if (changedValues || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new CircleStrokeLambda(this.radius, this.color, this.strokeWidth);
            composer.updateRememberedValue(rememberedValue);
        }
        // The defaults mask 8 marks the tint parameter as not supplied, so the 0L passed in its
        // place is replaced by Icon's default tint.
        IconKt.Icon_ww6aTOc(painterResource, stringResource, DrawModifierKt.drawBehind(companion, (Function1) rememberedValue), 0L, composer, Painter.$stable, 8);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
