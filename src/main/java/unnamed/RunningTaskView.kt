/*
 * A stateless card for one long-running task, rebuilt from the passed task and progress on every
 * recomposition. A header row holds a fixed label and a cancel button. Below it, a centred column
 * shows the task title and, when progress is known, a bar and a line of text. Cancelling only
 * hands the task to onCancel, so the caller decides how the task is stopped.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.mapapp.lrt.LongRunningTask

/**
 * A running task: its title, the progress bar with the reported counts or text, and a cancel
 * button that hands the task to [onCancel]. Without a progress value only the title is shown.
 */
@Composable
fun RunningTaskView(task: LongRunningTask, state: ProgressValue?, onCancel: (LongRunningTask) -> Unit) {
    // The colour is read once and shared by the header label, the title and the progress text.
    val onSurfaceVariant = MaterialTheme.colorScheme.onSurfaceVariant
    Card(modifier = Modifier.fillMaxWidth().padding(8.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 lets the label take all the remaining width, which pushes the cancel button
            // to the row's end.
            Text(
                text = stringResource(R.string.current_task),
                modifier = Modifier.weight(1f),
                color = onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium
            )
            // The view never stops the task itself; the click just passes this card's task to the
            // caller.
            TextButton(onClick = { onCancel(task) }) {
                Text(text = stringResource(R.string.cancel))
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = task.getTitle(LocalContext.current),
                color = onSurfaceVariant,
                style = MaterialTheme.typography.labelLarge
            )
            if (state != null) {
                // Fraction of work done, for example 3 of 12 gives 0.25.
                val fraction = state.current.toFloat() / state.total
                // The progress is handed over as a lambda, so the indicator reads the fraction
                // when it draws.
                LinearProgressIndicator(
                    progress = { fraction },
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp, bottom = 8.dp),
                    color = MaterialTheme.colorScheme.onSecondaryContainer,
                    trackColor = MaterialTheme.colorScheme.secondaryContainer
                )
                // When the progress carries no text, the counts are shown instead, for example "3
                // / 12".
                Text(
                    text = state.text ?: "${state.current} / ${state.total}",
                    color = onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
