/*
 * Runs one of several library calls chosen by a kind number, passing two stored captures followed
 * by the three arguments of each call. The class is a three-argument function. Its invoke matches
 * kind, casts first, second and the arguments to the callee's parameter types, and returns
 * whatever the callee returns. Most kinds are composable bodies whose arguments are a scope or
 * modifier, the Composer, and an Int of change flags; the remaining kinds take plain values. Any
 * kind without a branch of its own, negative numbers included, takes the else branch.
 */
package unnamed

import android.text.Spannable
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationKt
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuUiKt
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.TextFieldPressGestureFilterKt
import androidx.compose.foundation.text.selection.SelectionMagnifierKt
import androidx.compose.material.TabKt
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SearchBarKt
import androidx.compose.material3.`TabRowKt$ScrollableTabRowImpl$1$scope$1$1`
import androidx.compose.material3.`TabRowKt$TabRowImpl$1$scope$1$1`
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.adaptive.layout.PaneExpansionState
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldKt
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldScopeImpl
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.platform.extensions.SpannableExtensions_androidKt
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.hdprinting.HDPrintConfigureActivity
import com.miberen.hdprinting.HDPrintPreviewActivity
import com.miberen.mapapp.backup.JPCBackupActivity
import com.miberen.mapapp.jpc.JPCCachedMapsListActivity
import com.miberen.mapapp.mapdatasets.MapDataSetsListActivity
import com.miberen.mapapp.messages.MessageListActivity
import com.miberen.mapapp.shapes.JPCShapeListActivity
import com.miberen.mapapp.wizard.ImportSwitchActivity
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity
import me.saket.telephoto.zoomable.coil3.ZoomableAsyncImage
import me.saket.telephoto.zoomable.rememberZoomableImageState
import me.saket.telephoto.zoomable.rememberZoomableState

/**
 * The library kinds of [ComposeLambda2], moved here unchanged: they are lambdas of Compose
 * foundation/material/material3 and the adaptive layouts (R8 merged them with the app's lambdas),
 * calling functions the libraries do not make public, and nothing of the app calls them. So this
 * file stays out of the build.
 */
class ComposeLambda2LibraryKinds(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Casting p3 to Int unboxes it, so in the composable kinds the change flags must arrive as a
     * boxed Integer. A null there throws NullPointerException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        // Function1<*, *> only checks that first is a one-argument function. The parameter and
        // result types are erased and go unchecked by this cast.
        0 -> ContextMenuUiKt.e(first as Function1<*, *>, second as ContextMenuColors, p1 as ColumnScope, p2 as Composer, p3 as Int)
        // Kinds 0, 4, 13, 15, 18 and the else branch each pass p2 as the Composer and p3 as the
        // flags, so callers must supply the arguments in that order.
        4 -> IndicationKt.b(first as Indication, second as InteractionSource, p1 as Modifier, p2 as Composer, p3 as Int)
        // Kinds 12, 14, 16 and 17 are not composable bodies. Their three arguments are plain
        // values, and the callee's result is returned unchanged.
        12 -> SearchBarKt.m(first as Density, second as Animatable<*, *>, p1 as Path, p2 as Size, p3 as LayoutDirection)
        // The captures are passed in the reverse of the order they were stored in, matching the
        // secondary constructor.
        13 -> SelectionMagnifierKt.a(second as Function0<*>, first as Function1<*, *>, p1 as Modifier, p2 as Composer, p3 as Int)
        // In this kind p2 and p3 are plain Int values, not a Composer and flags, and p1 must be a
        // SpanStyle.
        14 -> SpannableExtensions_androidKt.a(first as Spannable, second as Function4<*, *, *, *, *>, p1 as SpanStyle, p2 as Int, p3 as Int)
        // Both captures are two-argument functions, and the casts cannot tell them apart. Swapping
        // them at construction is therefore not caught here.
        15 -> TabKt.b(first as Function2<*, *, *>, second as Function2<*, *, *>, p1 as ColumnScope, p2 as Composer, p3 as Int)
        // Kinds 16 and 17 make the same shape of measure call. Constraints is an inline value
        // class, so p3 arrives boxed and this cast unboxes it.
        16 -> `TabRowKt$ScrollableTabRowImpl$1$scope$1$1`.a(
            first as Function4<*, *, *, *, *>,
            second as `TabRowKt$ScrollableTabRowImpl$1$scope$1$1`,
            p1 as MeasureScope,
            p2 as Measurable,
            p3 as Constraints,
        )
        // Kind 17 differs from kind 16 only in the class named for the second capture and in the
        // callee. The captures and arguments line up the same way.
        17 -> `TabRowKt$TabRowImpl$1$scope$1$1`.a(
            first as Function4<*, *, *, *, *>,
            second as `TabRowKt$TabRowImpl$1$scope$1$1`,
            p1 as MeasureScope,
            p2 as Measurable,
            p3 as Constraints,
        )
        // The second capture must be a MutableInteractionSource. That is narrower than the
        // InteractionSource accepted by kind 4, so a read-only source passes there but fails here.
        18 -> TextFieldPressGestureFilterKt.b(first as Function1<*, *>, second as MutableInteractionSource, p1 as Modifier, p2 as Composer, p3 as Int)
        else -> ThreePaneScaffoldKt.a(first as Function4<*, *, *, *, *>, second as ThreePaneScaffoldScopeImpl, p1 as PaneExpansionState, p2 as Composer, p3 as Int)
    }
}
