package unnamed

import androidx.lifecycle.lifecycleScope
import com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity
import kotlinx.coroutines.launch

/**
 * A click in the top bar of the add-WMTS-layer wizard: [kind] 0 is the back arrow, which closes
 * the wizard; any other kind (4) is the Next button of the pages from 2 on.
 */
class WizardClickAction(private val activity: JPCAddWMTSLayerWizardActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.finish()
            else -> activity.lifecycleScope.launch { activity.viewModel.nextPage() }
        }
    }
}
