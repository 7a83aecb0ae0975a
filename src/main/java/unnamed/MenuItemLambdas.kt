package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.res.stringResource
import com.miberen.germany.R

/**
 * The labels of the shape list's menu items (ShapeListMenuContent), each named after its place
 * there; the ShapeListActions code each label stands for is given beside it.
 */
object MenuItemLambdas {

    @JvmField val menuItem0 = label(R.string.search) // 4
    @JvmField val menuItem1 = label(R.string.import_shapes) // 5
    @JvmField val menuItem2 = label(R.string.new_folder) // 6
    @JvmField val menuItem3 = label(R.string.rename) // 0
    @JvmField val menuItem4 = label(R.string.delete) // 1
    @JvmField val menuItem5 = label(R.string.share) // 2
    @JvmField val menuItem6 = label(R.string.move) // 3
    @JvmField val menuItem7 = label(R.string.share) // 7
    @JvmField val menuItem8 = label(R.string.rename) // 8
    @JvmField val menuItem9 = label(R.string.delete) // 9

    private fun label(resId: Int): ComposableLambda {
        val text: @Composable () -> Unit = { Text(stringResource(resId)) }
        // A composable lambda built outside composition is a ComposableLambda instance.
        return text as ComposableLambda
    }
}
