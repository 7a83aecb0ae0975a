/*
 * Supplies small pieces of composable UI, such as button labels, icons and preview content, picked
 * by a fixed index given at construction. The composition calls the two-argument invoke, which
 * wraps the parameterless composable invoke in a lambda and runs it with the composer and change
 * mask it received. The parameterless invoke then emits the element for the index. The only state
 * is the immutable index, so an instance always takes the same branch.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.germany.R

// Shared composable content (labels, icons, previews), chosen by index.
class ComposableLambda2(private val index: Int) : (Any?, Any?) -> Any? {
    // The ComposableLambda that wraps this instance (ComposableLambdas2) calls it with its
    // composer and change mask; the content below runs in that composition.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The cast on the next line works because a parameterless composable lambda is called at
        // runtime with a composer and an Int change mask; it throws if p1 is not a Composer or p2
        // is not an Int.
        val content: @Composable () -> Unit = { invoke() }
        return (content as (Composer, Int) -> Any?)(p1 as Composer, p2 as Int)
    }

    @Composable
    operator fun invoke() {
        // Each index maps to one element, and several share content: 5 and 9 both show the delete
        // label, and 3 and 8 the same more icon. Indices 13, 15, 17, 20 and any unlisted index
        // draw nothing.
        when (index) {
            0 -> Text(stringResource(R.string.stop))
            1 -> Text(stringResource(R.string.rename))
            2 -> Text(text = stringResource(R.string.cache_coverage))
            3 -> Icon(imageVector = Icons.Default.MoreVert, contentDescription = stringResource(R.string.more))
            // Unlike the other labels, this text is a literal rather than a string resource, so it
            // is not localized.
            4 -> Text("Start Fake Task")
            5 -> Text(stringResource(R.string.delete))
            6 -> Text(text = stringResource(R.string.dlg_wrn_cached_maps_intersects))
            7 -> Text(stringResource(R.string.details))
            8 -> Icon(Icons.Default.MoreVert, contentDescription = stringResource(R.string.more))
            9 -> Text(stringResource(R.string.delete))
            10 -> {
                Text(stringResource(R.string.restart))
            }
            11 -> {
                PhoneNumberText(
                    phoneNumber = "+11234567890",
                    displayText = "(123) 456-7890",
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            12 -> {
                // This matches branch 11 except for clickable = true.
                PhoneNumberText(
                    phoneNumber = "+11234567890",
                    displayText = "(123) 456-7890",
                    style = MaterialTheme.typography.bodyLarge,
                    clickable = true,
                )
            }
            14 -> Icon(painter = painterResource(R.drawable.jk_bt_folder_closed_vector_wo_bg), contentDescription = stringResource(R.string.folder))
            15 -> {
            }

            16 -> Text(stringResource(R.string.name))
            17 -> {
            }

            18 -> Text(text = stringResource(R.string.folder))
            19 -> Icon(Icons.Default.Info, contentDescription = "Example Icon")
            20 -> {
            }

            21 -> Text(stringResource(R.string.name))
            22 -> Text(stringResource(R.string.stop))
            23 -> Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.back))
            24 -> Text(stringResource(R.string.new_folder))
            25 -> Icon(painter = painterResource(R.drawable.jk_bt_folder_closed_vector_wo_bg), contentDescription = stringResource(R.string.folder))
            26 -> Text(text = stringResource(R.string.rename))
            27 -> Text(stringResource(R.string.name))
            28 -> Icon(Icons.Default.Info, contentDescription = stringResource(R.string.restart))
            else -> { }
        }
    }
}
