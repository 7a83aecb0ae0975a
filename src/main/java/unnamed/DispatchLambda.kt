/*
 * Packs twenty-two unrelated three-argument callbacks into one class. Each instance stores a
 * target object and an integer kind, and invoke casts target and p1 to p3 to the types that kind
 * expects before running that branch. Several kinds lay out Compose screens for activities: they
 * take padding or a layout scope plus a Composer and change flags, read the target's view-model
 * state, and pass everything through runComposable. Other kinds forward target and the three
 * arguments unchanged to a library function, and a few act on target alone. Callers must pair each
 * kind with a matching target and argument types, since any mismatch throws ClassCastException at
 * the cast.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.DragGestureDetectorKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.TextFieldSizeKt
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SelectionManager_androidKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.BottomAppBarScrollBehavior
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.internal.TextFieldImplKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MovableContentKt
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.miberen.germany.R
import com.miberen.mapapp.jpc.AltitudeSettingsActivity
import com.miberen.mapapp.jpc.ManageCachedDataActivity
import com.miberen.mapapp.lrt.JPCCurrentlyRunningTasksActivity
import com.miberen.mapapp.lrt.LongRunningTask
import com.miberen.mapapp.prefs.TTSVoiceSelectionActivity
import com.miberen.mapapp.wizard.JPCImportMultipleShapesActivity
import com.miberen.mapapp.wizard.ShapeToImport

// Runs a composable block with the composer and change flags handed in by the caller.
@Suppress("UNCHECKED_CAST")
private fun <T> runComposable(arg: T, composer: Composer, changed: Int, content: @Composable (T) -> Unit) {
  (content as (T, Composer, Int) -> Unit)(arg, composer, changed)
}

// Holds the bodies of several three-argument lambdas; kind selects the one to run.
class DispatchLambda(
  @JvmField val target: Any?,
  @JvmField val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

  /**
   * Builds the kind-10 instance with job as its target, so invoke later clears and releases that
   * job.
   */
  constructor(job: CancellableJob, owner: JobOwner) : this(job, 10)

  /**
   * The branch is chosen by kind alone. Kinds 1, 3, 4, 9, 11, 16, 17, 18, 19 and 20 return
   * whatever the forwarded call returns, and every other kind returns Unit.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    return when (kind) {
      0 -> {
        // Altitude settings screen. The scaffold padding arrives as p1 and is applied before a
        // further 16dp inset.
        val activity = target as AltitudeSettingsActivity
        val padding1 = p1 as PaddingValues
        val composer = p2 as Composer
        val changed = p3 as Int
        runComposable(padding1, composer, changed) { values ->
          Column(
            modifier = Modifier
              .fillMaxSize()
              .padding(values)
              .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
          ) {
            Spacer(modifier = Modifier.height(24.dp))

            Row(
              modifier = Modifier.fillMaxWidth(),
              horizontalArrangement = Arrangement.Center,
            ) {
              // Each item is followed by its own 24dp spacer, so three items give three views and
              // three spacers, with a trailing gap after the last. An empty list leaves the row
              // blank, but the summary text still shows.
              activity.viewModel.value.items.forEach {
                activity.ItemView(it)
                Spacer(Modifier.width(24.dp))
              }
            }

            Spacer(modifier = Modifier.height(24.dp))

            Text(
              text = activity.viewModel.value.summary.value,
              style = MaterialTheme.typography.labelMedium,
            )
          }
        }
        Unit
      }
      1 -> {
        // Hands the scroll behavior and the measure scope, measurable and constraints on
        // unchanged, and returns the called function's result as invoke's result.
        val self = target as BottomAppBarScrollBehavior
        val measurable1 = p1 as MeasureScope
        val objs = p2 as Measurable
        val objs1 = p3 as Constraints
        AppBarKt.b(self, measurable1, objs, objs1)
      }
      2 -> {
        // Only p1 is used here: the throwable goes to the dispatcher, and p2 and p3 are ignored.
        val dispatcher = target as CallbackDispatcher
        val exception = p1 as Throwable
        dispatcher.invoke(exception)
        Unit
      }
      3 -> {
        // Forwards the node with the start and end ints and the boolean, and returns the call's
        // result.
        val self = target as CoreTextFieldSemanticsModifierNode
        val start = p1 as Int
        val end = p2 as Int
        val traversalMode = p3 as Boolean
        CoreTextFieldSemanticsModifierNode.c(self, start, end, traversalMode)
      }
      4 -> {
        // target must be a function of Offset. It is passed along with the two pointer changes and
        // the offset.
        val onDragEnd = target as (Offset) -> Unit
        DragGestureDetectorKt.o(onDragEnd, p1 as PointerInputChange, p2 as PointerInputChange, p3 as Offset)
      }
      5 -> {
        val holder = target as ProductDetailsHolder
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = p3 as Int
        runComposable(scope, composer, changed) {
          // The label depends on productType. "subs" gives try_it_free when any offer has any
          // pricing phase at 0 micros, and subscribe otherwise, including when offers is null. Any
          // other type, or a null productInfo or details, gives buy. For example, a subscription
          // with a 0-micro first phase and a 4990000-micro second phase shows try_it_free.
          Text(
            stringResource(
              when (holder.productInfo?.details?.productType) {
                "subs" -> {
                  // productInfo is read a second time here. The !! leans on the "subs" match
                  // above, which could only succeed if productInfo and details were non-null on
                  // that read.
                  val step = holder.productInfo!!.details
                  if (step.offers?.find { it.pricing.phases.find { pr -> pr.priceMicros == 0L } != null } != null)
                    R.string.try_it_free else R.string.subscribe
                }
                else -> R.string.buy
              }
            )
          )
        }
        Unit
      }
      6 -> {
        val activity = target as JPCCurrentlyRunningTasksActivity
        val padding1 = p1 as PaddingValues
        val composer = p2 as Composer
        val changed = p3 as Int
        runComposable(padding1, composer, changed) { values ->
          Column(
            modifier = Modifier.fillMaxSize().padding(values),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
          ) {
            // While a task is running, its progress view fills the column; otherwise a centred
            // no_tasks_running message is shown instead.
            val task: LongRunningTask? = activity.viewModel.currentTask.value
            if (task != null) {
              // remember keyed on activity keeps one kind-6 CallbackDispatcher across
              // recompositions and creates a new one only when the activity instance changes.
              RunningTaskView(
                task = task,
                state = activity.viewModel.taskProgress.value,
                remember(activity) { CallbackDispatcher(activity, 6) }
              )
            } else {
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
        Unit
      }
      7 -> {
        val activity = target as JPCImportMultipleShapesActivity
        val columnScope = p1 as ColumnScope
        val composer = p2 as Composer
        val changed = p3 as Int
        runComposable(columnScope, composer, changed) {
          Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(16.dp),
          ) {
            // The name checkbox and the info row below are checked separately, so either, both or
            // neither may appear.
            val itemToImport: ShapeToImport? = activity.viewModel.shapeToImport.value
            if (itemToImport != null) {
              CheckBoxWithLabel(
                stringResource(R.string.name),
                itemToImport.name
              )
            }
            val holder = activity.viewModel.shapeInfo.value
            if (holder != null) {
              Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
              ) {
                // describe receives the activity, and its text is right-aligned at 14sp.
                Text(text = holder.describe(activity), fontSize = 14.sp)
              }
            }
          }
        }
        Unit
      }
      8 -> {
        val activity = target as ManageCachedDataActivity
        val padding1 = p1 as PaddingValues
        val composer = p2 as Composer
        val changed = p3 as Int
        runComposable(padding1, composer, changed) { values ->
          Column(
            modifier = Modifier.fillMaxSize().padding(values),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
          ) {
            val message = activity.viewModel.message.value
            // The ?: "" gives the Text a value if message is null while the exit animation still
            // shows it.
            AnimatedVisibility(visible = message != null) {
              Text(message ?: "")
            }

            val deletionProgress = activity.viewModel.deletionProgress.value
            if (deletionProgress != null) {
              // The division runs in Double and is then narrowed to Float. For example, done 3 of
              // total 12 gives 0.25, which shows the bar and "3 / 12". Done 12 of 12 gives 1.0,
              // which switches to the finished message and button.
              val progress = (deletionProgress.done.toDouble() / deletionProgress.total).toFloat()
              Column(modifier = Modifier.fillMaxWidth()) {
                Column(
                  modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colorScheme.primaryContainer)
                    .padding(16.dp)
                ) {
                  if (progress < 1f) {
                    LinearProgressIndicator(
                      progress = { progress },
                      modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                    )
                    Row(
                      modifier = Modifier.fillMaxWidth(),
                      horizontalArrangement = Arrangement.SpaceEvenly
                    ) {
                      Text("${deletionProgress.done} / ${deletionProgress.total}")
                    }
                  } else {
                    Column(
                      modifier = Modifier.fillMaxWidth(),
                      horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                      Text(text = stringResource(id = R.string.op_finished_successfully))
                      Spacer(Modifier.height(12.dp))
                      // The onClick is a kind-1 ClickLambda remembered per activity. The button's
                      // content slot is empty.
                      Button(onClick = remember(activity) { ClickLambda(activity, 1) }) {}
                    }
                  }
                }
                // The weighted spacer takes the remaining height of this column, which keeps the
                // progress card at the top.
                Spacer(Modifier.fillMaxWidth().weight(1f))
              }
            } else {
              // With no deletion running, either the cache list or the no_cache message takes
              // weight 1f, so the stats area after them keeps its own height.
              val state = activity.viewModel.cacheEntries.value
              if (state.isNotEmpty()) {
                // The item builder is remembered on both state and activity, so it is rebuilt
                // whenever the entries list changes.
                LazyColumn(
                  modifier = Modifier.fillMaxWidth().weight(1f),
                  content = remember(state, activity) { CacheItemsLambda(15, state, activity) }
                )
              } else {
                Column(
                  modifier = Modifier.fillMaxWidth().weight(1f),
                  verticalArrangement = Arrangement.Center,
                  horizontalAlignment = Alignment.CenterHorizontally
                ) {
                  Text(text = stringResource(id = R.string.no_cache))
                }
              }
            }

            val cacheStats = activity.viewModel.cacheStats.value
            if (cacheStats != null) {
              // Stats show only when they exist, and they animate out whenever a message is set,
              // so the message and the stats are never visible together.
              AnimatedVisibility(visible = activity.viewModel.message.value == null) {
                Text("")
              }
            }
          }
        }
        Unit
      }
      // Forwards target as the composable, p1 as its argument, and the composer and flags, and
      // returns the call's result.
      9 -> MovableContentKt.h(target as (Any?, Composer, Int) -> Unit, p1, p2 as Composer, p3 as Int)
      10 -> {
        val job = target as CancellableJob
        // The state is cleared through stateUpdater before release runs, so release already sees a
        // null state. p1 to p3 are ignored.
        CancellableJob.stateUpdater.set(job, null)
        job.release(null)
        Unit
      }
      11 -> {
        val self = target as SelectionManager
        // Forwards the manager with the modifier, composer and int, and returns the call's result.
        val modifier = p1 as Modifier
        val compo = p2 as Composer
        val _unusedInt = p3 as Int
        SelectionManager_androidKt.d(self, modifier, compo, _unusedInt)
      }
      12 -> {
        val runnable = target as SelectionRunnable
        // Ignores all three arguments and only disposes the runnable.
        runnable.dispose()
        Unit
      }
      13 -> {
        // The list cast is unchecked, so a non-ShapeObject element fails only when it is drawn.
        // Items appear in list order, 8dp apart, and an empty list gives an empty column.
        val selectedShapes = target as List<ShapeObject>
        val scope = p1 as AnimatedVisibilityScope
        val composer = p2 as Composer
        val changed = p3 as Int
        runComposable(scope, composer, changed) {
          Column(
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
          ) {
            selectedShapes.forEach { shapeObject ->
              ShapeStructurePanelItem(shapeObject)
            }
          }
        }
        Unit
      }
      14 -> {
        val itemsMap = target as HashMap<String, String>
        val scope = p1 as AnimatedVisibilityScope
        val composer = p2 as Composer
        val changed = p3 as Int
        runComposable(scope, composer, changed) {
          Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
          ) {
            // HashMap iteration order is unspecified, so the checkboxes may not follow insertion
            // order. Each key is the label and each value is the second argument.
            itemsMap.forEach { (key, value) ->
              CheckBoxWithLabel(key, value)
            }
          }
        }
        Unit
      }
      15 -> {
        val activity = target as TTSVoiceSelectionActivity
        val padding1 = p1 as PaddingValues
        val composer = p2 as Composer
        val changed = p3 as Int
        runComposable(padding1, composer, changed) { values ->
          Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.padding(values)
          ) {
            val items = activity.viewModel.items
            // The list appears only when loading is false and items is non-empty. Otherwise
            // EmptyOrLoadingView receives the loading flag, so one view covers both the loading
            // case and the empty case.
            if (activity.viewModel.loading.value.not() && items.isNotEmpty()) {
              LazyColumn(
                modifier = Modifier.padding(16.dp),
                content = remember(items, activity) { ListItemsLambda(11, items, activity) }
              )
            } else {
              EmptyOrLoadingView(activity.viewModel.loading.value)
            }
          }
        }
        Unit
      }
      16 -> {
        // Forwards the tab position with the modifier, composer and int, and returns the call's
        // result.
        val tabPosition = target as TabPosition
        val m = p1 as Modifier
        val composer = p2 as Composer
        val _unusedInt = p3 as Int
        TabRowDefaults.b(tabPosition, m, composer, _unusedInt)
      }
      17 -> {
        // Same shape as kind 3, but forwarded for the decorator node.
        val self = target as TextFieldDecoratorModifierNode
        val start = p1 as Int
        val end = p2 as Int
        val traversalMode = p3 as Boolean
        TextFieldDecoratorModifierNode.h(self, start, end, traversalMode)
      }
      18 -> {
        // target must be a function returning Float. It is forwarded with the measure scope,
        // measurable and constraints.
        val onGloballyPositioned = target as () -> Float
        val m = p1 as MeasureScope
        val measurable1 = p2 as Measurable
        val const = p3 as Constraints
        TextFieldImplKt.j(onGloballyPositioned, m, measurable1, const)
      }
      19 -> {
        // Forwards the text-field selection manager with the modifier, composer and int.
        val self = target as TextFieldSelectionManager
        val modifier = p1 as Modifier
        val compo = p2 as Composer
        val _unusedInt = p3 as Int
        TextFieldSelectionManager_androidKt.c(self, modifier, compo, _unusedInt)
      }
      20 -> {
        // Forwards the text style with the modifier, composer and int, and returns the call's
        // result.
        val transformedFontFamily = target as TextStyle
        val m = p1 as Modifier
        val compo = p2 as Composer
        val _unusedInt = p3 as Int
        TextFieldSizeKt.a(transformedFontFamily, m, compo, _unusedInt)
      }
      else -> {
        // Any kind not matched above, negative values included, lands here. buttonLabel's value is
        // cast to String, so a label of any other type throws.
        val fragment = target as UsedStopLocationsDialogFragment
        val scope = p1 as RowScope
        val composer = p2 as Composer
        val changed = p3 as Int
        runComposable(scope, composer, changed) {
          Text(fragment.viewModel.buttonLabel.value as String)
        }
        Unit
      }
    }
  }

}
