/*
 * Draws the running-tasks screen from one callable class whose kind picks the part to draw, and
 * each kind builds the next by making a new instance with another kind. Kind 0 installs a back
 * handler and wraps kind 1 in ContentScaffold. Kind 1 builds a Scaffold whose top bar is kind 2
 * and whose body is RunningTasksContent. Kind 2 hands off to the activity's TopBar, and any other
 * kind draws a clickable back arrow.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.mapapp.lrt.JPCCurrentlyRunningTasksActivity
import com.miberen.mapapp.lrt.LongRunningTask

// kind selects the content: 0 activity content, 1 scaffold, 2 top bar, else the back navigation icon
class ActivityComposableLambda(private val activity: JPCCurrentlyRunningTasksActivity, val kind: Int) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // remember keyed on activity keeps one action object across recompositions, so
                // BackHandler keeps the same callback; a new action is built only when the
                // activity instance changes.
                val value = remember(activity) { FinishActivityAction(activity, 1) }
                BackHandler(onBack = value)
                // The scaffold built by kind 1 becomes the content of ContentScaffold, so the full
                // nesting is back handler, then ContentScaffold, then Scaffold.
                ContentScaffold(activity, false) {
                    ActivityComposableLambda(activity, 1)()
                }
            }

            1 -> {
                Scaffold(
                    topBar = { ActivityComposableLambda(activity, 2)() },
                    content = { padding -> RunningTasksContent(activity, padding) }
                )
            }

            2 -> {
                activity.TopBar()
            }

            else -> {
                // The localized back string is the icon's content description, so accessibility
                // services can name it.
                val auto_mirrored_Back = Icons.AutoMirrored.Filled.ArrowBack
                val bckTitle = stringResource(R.string.back)
                val modifier = Modifier.padding(start = 8.dp)
                // This action is remembered like the one in kind 0 but is built with a different
                // second argument, so the two callbacks are separate objects.
                val value = remember(activity) { FinishActivityAction(activity, 0) }
                Icon(auto_mirrored_Back, bckTitle, modifier.clickable(onClick = value))
            }
        }
    }
}

/**
 * Body of the running-tasks screen: the task the service runs, with its progress and a cancel
 * action, or a centred message when no task runs.
 */
@Composable
fun RunningTasksContent(activity: JPCCurrentlyRunningTasksActivity, values: PaddingValues) {
    Column(
        modifier = Modifier.fillMaxSize().padding(values),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The task is read once per composition; null selects the centred message branch instead
        // of the task view.
        val task: LongRunningTask? = activity.viewModel.currentTask.value
        if (task != null) {
            // The cancel lambda is remembered against activity and cancels whichever task it is
            // handed rather than capturing this one, so the same lambda stays valid after the
            // current task changes.
            RunningTaskView(
                task = task,
                state = activity.viewModel.taskProgress.value,
                remember(activity) { { t: LongRunningTask -> t.cancel() } }
            )
        } else {
            // This inner column fills the padded area and centres the message on both axes, unlike
            // the top-start outer column.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(stringResource(id = R.string.no_tasks_running))
            }
        }
    }
}
