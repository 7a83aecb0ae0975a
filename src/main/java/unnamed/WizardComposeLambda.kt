package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity

/**
 * Composable content of the wizard screen; [id] selects the nesting level rendered.
 */
class WizardComposeLambda(
    private val activity: JPCAddWMTSLayerWizardActivity,
    private val id: Int
) {

    /**
     * Nesting order is 0 → 1 → 2 → 3 → other. Each level builds the next one as remembered
     * content, and the last level draws the back icon.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        when (id) {
            0 -> {
                ContentScaffold(content = { WizardComposeLambda(activity, 1)() })
            }

            1 -> {
                Surface(content = { WizardComposeLambda(activity, 2)() })
            }

            2 -> {
                // The scaffold body comes from WizardComposables, not from a further level of
                // this class.
                Scaffold(
                    topBar = { WizardComposeLambda(activity, 3)() },
                    content = { values -> WizardPage(activity, values) }
                )
            }

            3 -> {
                // The navigation icon is level 4, which falls to the else branch. The actions
                // come from WizardComposables.
                // The title comes from a shared singleton rather than being rebuilt on each
                // call.
                TopAppBar(
                    title = WizardComposableSingletons.title,
                    navigationIcon = { WizardComposeLambda(activity, 4)() },
                    actions = { WizardButtons(activity) }
                )
            }

            else -> {
                // This branch handles id 4 and also any id not matched above.
                val arrowBack: ImageVector = Icons.AutoMirrored.Filled.ArrowBack
                // The description is read from resources, so it follows the current locale.
                val contentDescription = stringResource(R.string.back)
                val modifier = Modifier.padding(start = 8.dp)
                // The click action is recreated only when the activity instance changes.
                // Recompositions otherwise reuse the same object, so the clickable modifier sees
                // an unchanged callback. WizardClickAction with id 0 is bound to this activity.
                val onClick = remember(activity) { WizardClickAction(activity, 0) }
                Icon(arrowBack, contentDescription, modifier.clickable(onClick = onClick))
            }
        }
    }
}
