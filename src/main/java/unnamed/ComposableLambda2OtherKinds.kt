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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.germany.R

/**
 * Index 13 of [ComposableLambda2], moved here unchanged: its card content (CardContent) belongs to
 * another version's restore screen and stands in no file of this version; nothing builds this
 * index. So this file stays out of the build.
 */
class ComposableLambda2OtherKinds(private val index: Int) {
    @Composable
    operator fun invoke() {
        when (index) {
            // fillMaxWidth comes before padding, so the card spans the full width minus 16.dp on
            // each side. 16.dp padding with 16.dp corners gives matching insets and rounding.
            13 -> Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                shape = RoundedCornerShape(16.dp),
                content = CardContent,
            )
            else -> { }
        }
    }
}
