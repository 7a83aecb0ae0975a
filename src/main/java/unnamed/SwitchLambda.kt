/*
 * Turns a captured object and an integer kind into one two-argument function, so a single class
 * can serve as many different callbacks. Invoke picks a branch by kind, casts captured, p1 and p2
 * to the types that branch needs, and then does one of two jobs. It either renders Compose
 * content, passing the caller's composer and change flags through invokeComposable, or it tells a
 * list adapter that its data changed. Kind and captured are fixed at construction, so each
 * instance always takes the same branch.
 */
package unnamed

import android.widget.BaseAdapter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView

import com.miberen.brouter.BRouterTestActivity
import com.miberen.mapapp.util.RecoveryStartActivity

/**
 * Each kind selects one fixed call with fixed types for captured, p1 and p2; a wrong pairing fails
 * at once with a ClassCastException from the casts. Any kind not matched below, including negative
 * ones, takes the else branch. The library kinds, and the app kinds whose parts are in no file (3, 10, 11, 12, 14), stand in
 * SwitchLambdaLibraryKinds.
 */
class SwitchLambda(@JvmField val captured: Any?, @JvmField val kind: Int) : (Any?, Any?) -> Any? {
    /**
     * Every branch ends in Unit, so callers get no value back; p2 is read by every branch except
     * kind 19.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        when (kind) {
            1 -> {
                val activity = captured as BRouterTestActivity
                val composer = p1 as Composer
                val changed1 = p2 as Int
                // Draws the test screen. It shows whether the service is present, a start button,
                // and the status and output text of the activity's view model.
                invokeComposable(composer, changed1) {
                    // Remembered, so the output text keeps its scroll position across
                    // recompositions.
                    val scrollState = rememberScrollState()
                    Column(modifier = Modifier.padding(16.dp)) {
                        Row {
                            Text(text = "Service present:")
                            // Before the LiveData has a value, the observed state is null and
                            // toString shows the text "null".
                            Text(
                                text = activity.viewModel.servicePresent.observeAsState()
                                    .value
                                    .toString()
                            )
                        }
                        // Keyed on activity, so recompositions reuse the same click function and
                        // the Button does not receive a new onClick each time.
                        val function0 = remember(activity) {
                            DispatchFunction0(activity, 8) as () -> Unit
                        }
                        // A null value counts as false in both checks. For example, servicePresent
                        // true with running null enables the button, while running true disables
                        // it.
                        Button(
                            onClick = function0,
                            enabled = (activity.viewModel.servicePresent.observeAsState().value ?: false) &&
                                    !(activity.viewModel.running.observeAsState().value ?: false),
                            content = BRouterTestComposables.buttonLabel,
                        )
                        Text(text = activity.viewModel.status.observeAsState().value ?: "")
                        // Only this output text scrolls; the rows above it stay fixed.
                        Text(
                            text = activity.viewModel.output.observeAsState().value ?: "",
                            modifier = Modifier.verticalScroll(scrollState),
                        )
                    }
                }
            }

            4 -> {
                val adapter = captured as RecyclerView.Adapter<*>
                val isDiff = p1 as Boolean
                val position = p2 as Int
                // Nothing happens when isDiff is false. Otherwise, position -1 refreshes the whole
                // list. For example, (true, 3) calls notifyItemChanged(3), while (true, -1) calls
                // notifyDataSetChanged().
                run {
                    if (isDiff) {
                        if (position != -1) {
                            adapter.notifyItemChanged(position)
                        } else {
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            15 -> {
                val dataSet = captured as MapDataSet
                val composer = p1 as Composer
                val `$changed` = p2 as Int
                invokeComposable(composer, `$changed`) {
                    // Shows the title every time; description and note are added only when
                    // present.
                    Column(modifier = Modifier.fillMaxWidth()) {
                        Text(
                            text = dataSet.title,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        // An empty description adds no row at all, rather than adding a blank
                        // Text.
                        if (dataSet.description.length > 0) {
                            Text(
                                text = dataSet.description,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        // Reading note into a local lets the null check smart-cast it, and the
                        // property is read only once.
                        val note = dataSet.note
                        if (note != null) {
                            Text(
                                text = note,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    }
                }
            }

            19 -> {
                val adapter = captured as BaseAdapter
                val isDiff = p1 as Boolean
                // BaseAdapter has no per-item notify, so any change refreshes the whole list; p2
                // is never read here.
                run {
                    if (isDiff) {
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            21 -> {
                val activity = captured as RecoveryStartActivity
                val composer = p1 as Composer
                val `$changed` = p2 as Int
                invokeComposable(composer, `$changed`) {
                    // Passes the activity and fixed content into the shared scaffold. This happens
                    // inside the caller's composition.
                    ContentScaffold(activity, false, RecoveryStartComposables.content)
                }
            }

            22 -> {
                val adapter = captured as RecyclerView.Adapter<*>
                val isDiff = p1 as Boolean
                val position = p2 as Int
                // Same rule as kind 4: -1 means a full refresh, any other position refreshes a
                // single item.
                run {
                    if (isDiff) {
                        if (position != -1) {
                            adapter.notifyItemChanged(position)
                        } else {
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            else -> {
                val adapter = captured as RecyclerView.Adapter<*>
                val isDiff = p1 as Boolean
                val position = p2 as Int
                // Any kind without its own branch must therefore pass a RecyclerView adapter, a
                // Boolean and an Int.
                run {
                    if (isDiff) {
                        if (position != -1) {
                            adapter.notifyItemChanged(position)
                        } else {
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
            }
        }

    // Runs a composable lambda with the composer and change flags passed to invoke.
    @Suppress("UNCHECKED_CAST")
    private fun invokeComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Any?)(composer, changed)
    }
}
