/*
 * Applies one incoming value to a shared Compose MutableState, with kind choosing the update. Some
 * kinds pass the state and the value to Compose library helpers. Others write the value into the
 * state, or read the state out to a view. Each call casts the value to the type its kind expects
 * and fails on any other type.
 */
package unnamed

import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.foundation.text.selection.SelectionContainerKt
import androidx.compose.material3.DateInputKt
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import com.miberen.mapapp.ui.SMZoomControls

class StateUpdateLambda(
    val stateHolder: MutableState<Any>,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // Kinds outside 0 to 11, including negatives, fall through to the selection container
        // helper, which also accepts a null Selection.
        return when (kind) {
            0 -> AndroidTextContextMenuToolbarProvider_androidKt.d(stateHolder, value as LayoutCoordinates)
            1 -> BasicTextContextMenuProviderKt.b(stateHolder, value as LayoutCoordinates)
            2 -> BasicTextKt.a(stateHolder, value as List<*>)
            3 -> BasicTextKt.n(stateHolder, value as TextAnnotatedStringNode.TextSubstitutionValue)
            4 -> DateInputKt.c(stateHolder, value as SemanticsPropertyReceiver)
            5 -> {
                val focusState = value as FocusState
                // select the whole text when the field gains focus
                if (focusState.isFocused) {
                    val text = (stateHolder.value as TextFieldValue).text
                    stateHolder.value = (stateHolder.value as TextFieldValue).copy(selection = TextRange(0, text.length))
                }
                Unit
            }
            6 -> {
                // Kinds 6, 8 and 10 share this same replacement of the whole field value.
                stateHolder.value = value as TextFieldValue
                Unit
            }
            7 -> {
                val controls = value as SMZoomControls
                // Reads the current MapZoomState from the state and pushes the level and the
                // zoom-in enablement to the controls; nothing is set here for zooming out.
                controls.setZoomLevel((stateHolder.value as MapZoomState).zoomLevel)
                controls.setIsZoomInEnabled((stateHolder.value as MapZoomState).zoomInEnabled)
                Unit
            }
            8 -> {
                stateHolder.value = value as TextFieldValue
                Unit
            }
            9 -> PlatformDefaultTextContextMenuProviders_androidKt.b(stateHolder, value as LayoutCoordinates)
            10 -> {
                stateHolder.value = value as TextFieldValue
                Unit
            }
            11 -> {
                // Here the state must accept a String, unlike the field-value kinds.
                stateHolder.value = value as String
                Unit
            }
            else -> SelectionContainerKt.f(stateHolder, value as Selection?)
        }
    }
}
