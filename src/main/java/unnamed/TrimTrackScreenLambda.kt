/*
 * Draws the trim-track screen for one layer and position. Variant 0 wraps the real content in
 * ContentScaffold. Any other variant draws the map composable, then a padded column with the layer
 * name at the top and the trim slider at the bottom.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.miberen.mapapp.TiledMapLayer
import com.miberen.mapapp.jpc.TrimTrackActivity

class TrimTrackScreenLambda(
    private val activity: TrimTrackActivity,
    private val layer: TiledMapLayer?,
    private val firstValue: Double,
    private val secondValue: Double,
    private val position: Int,
    private val variant: Int
) {


    @Composable
    fun Content() {
        when (variant) {
            0 -> {
                ContentScaffold {
                    // A copy with variant 1 takes the else branch, so the content is built inside
                    // the scaffold without wrapping it again.
                    TrimTrackScreenLambda(
                        activity, layer, firstValue, secondValue, position, 1
                    ).Content()
                }
            }

            else -> {
                activity.ScreenTileMapViewComposable(layer, activity, firstValue, secondValue, position)
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Falls back to a fixed title when no layer is given.
                    val trackName = layer?.getName(activity) ?: "Trim Track"
                    Text(trackName)
                    // The weighted spacer takes all remaining height, which pushes the slider to
                    // the bottom of the column.
                    Spacer(modifier = Modifier.weight(1f))
                    activity.TrimSliderComposable()
                }
            }
        }
    }
}
