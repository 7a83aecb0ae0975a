/*
 * Suspends in a pointer-event scope until the pointer lifts or the gesture is cancelled, returning
 * the up change or null.
 */
package unnamed

import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange

suspend fun AwaitPointerEventScope.invoke(): PointerInputChange? = waitForUpOrCancellation()
