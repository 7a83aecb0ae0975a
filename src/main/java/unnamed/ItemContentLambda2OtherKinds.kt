/*
 * Draws one row of a lazy list, chosen by kind, from the item at the given index and a target that
 * handles clicks. Kind 4 draws move targets, which can be clicked only when enabled. Kind 6 passes
 * owner entries to the fragment's header or row composables. Every other kind draws a
 * text-to-speech voice whose colour and weight follow the activity's view model.
 */
package unnamed

import android.speech.tts.Voice
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.List
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.miberen.mapapp.jpc.JPCMoveDBItemActivity
import com.miberen.mapapp.prefs.TTSVoiceSelectionActivity

/**
 * Kinds 4 and 6 and the voice list of ItemContentLambda2, moved unchanged: they draw other versions'
 * lists (move targets, owners, text-to-speech voices) whose classes and members stand in no file, so
 * this file stays out of the build.
 */
@Suppress("FunctionName", "unused")
class ItemContentLambda2OtherKinds(
    private val items: List<Any?>,
    private val kind: Int,
    private val target: Any,
) {
    /**
     * scope is not used; index must be valid for items, and target and the item must have the
     * types that kind expects, or the casts throw ClassCastException.
     */
    @Composable
    operator fun invoke(scope: Any, index: Int) {
        when (kind) {
            4 -> {
                val activity = target as JPCMoveDBItemActivity
                val item = items[index] as MoveTargetEntry
                // A disabled target has no clickable modifier, so tapping it does nothing; it only
                // shows its name and icon dimmed.
                if (item.enabled) {
                    ListItem(
                        headlineContent = { Text(item.name) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { activity.onTargetSelected(item, false) },
                        leadingContent = { Icon(Icons.Default.List, contentDescription = null) },
                    )
                } else {
                    // This is the same dimmed colour that a voice row gets while the view model is
                    // busy.
                    val onSurfaceDisabledColor =
                        MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
                    ListItem(
                        headlineContent = { Text(item.name, color = onSurfaceDisabledColor) },
                        leadingContent = {
                            Icon(
                                Icons.Default.List,
                                contentDescription = activity.title?.toString(),
                                tint = onSurfaceDisabledColor,
                            )
                        },
                    )
                }
            }

            6 -> {
                val fragment = target as OwnerFragment
                val item = items[index] as OwnerItem
                // The item's own flag picks the layout, and the fragment draws both kinds of row.
                if (item.isHeader) {
                    fragment.ownerHeaderItem(item)
                } else {
                    fragment.ownerListItem(item)
                }
            }

            else -> {
                val activity = target as TTSVoiceSelectionActivity
                val voice = items[index] as Voice
                // The voice is compared by equality with the view model's current value, so at
                // most the row of an equal voice counts as selected.
                val selected = activity.viewModel.selectedVoice.value == voice
                // greyed out while busy, highlighted when selected
                val contentColor = if (activity.viewModel.isBusy.value) {
                    MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f)
                } else if (selected) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.onSurface
                }
                // Text is given no colour of its own, so it takes the chosen content colour from
                // this provider.
                CompositionLocalProvider(LocalContentColor provides contentColor) {
                    Text(
                        text = voice.name,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { activity.selectVoice(voice) },
                        fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                    )
                }
            }
        }
    }
}
