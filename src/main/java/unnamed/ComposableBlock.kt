package unnamed

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.miberen.germany.R

/**
 * A small composable piece chosen by kind: kind 18 is the shape icon leading a shape-to-import row
 * ([owner] the import activity, [item] the shape).
 */
class ComposableBlock(
    private val kind: Int,
    private val owner: Any?,
    private val item: Any?,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(id = R.drawable.jk_nav_shapes_vector_daynight_wo_bg),
            contentDescription = stringResource(R.string.shape),
        )
    }
}
