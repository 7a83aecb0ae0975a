/*
 * Compose pieces for a multi-page WMTS layer wizard hosted by JPCAddWMTSLayerWizardActivity.
 * WizardPage fills the padded content area with the activity's pager. WizardButtons reads the
 * current page from the activity's viewModel to decide what the row shows. From page 2 on, it
 * shows the current layer name and one outlined button labelled Next, or Save on page 3. On
 * earlier pages it emits nothing.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.miberen.germany.R
import com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity

@Composable
fun WizardPage(activity: JPCAddWMTSLayerWizardActivity, values: PaddingValues) {
    Column(
        modifier = Modifier
            .padding(values)
            .padding(3.dp)
            .fillMaxSize(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        activity.WMTSWizardPager()
    }
}

@Composable
fun RowScope.WizardButtons(activity: JPCAddWMTSLayerWizardActivity) {
    if (activity.viewModel.pagerState.currentPage >= 2) {
        Text(
            text = activity.viewModel.layerNameState.text.toString(),
            style = MaterialTheme.typography.labelMedium,
            modifier = Modifier.padding(end = 12.dp)
        )
        // Remembering the handler keyed on the activity keeps the same click action across
        // recompositions until the activity instance changes.
        val onClick = remember(activity) { WizardClickAction(activity, 4) }
        OutlinedButton(
            modifier = Modifier,
            onClick = onClick,
            enabled = if (activity.viewModel.pagerState.currentPage == 2) activity.viewModel.selectedLayerState.value != null else activity.viewModel.enabledState.value,
        ) {
            Text(
                when (activity.viewModel.pagerState.currentPage) {
                    3 -> stringResource(id = R.string.save)
                    else -> stringResource(id = R.string.next)
                }
            )
        }
    }
}
