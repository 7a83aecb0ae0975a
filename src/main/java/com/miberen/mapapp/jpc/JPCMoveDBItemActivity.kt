/*
 * Reads the intent extras into the shared view model and then composes a move screen for the
 * chosen database items. When the item type is 10, it also looks up the pinned shapes by id from
 * the shape database and loads them into the view model's shape list. The extras are applied
 * before setContent, so the first composition already sees the title and ids. CurrentPath reads
 * the title and the selected item from view model state, so it recomposes when either changes.
 */
package com.miberen.mapapp.jpc

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import kotlinx.coroutines.launch
import unnamed.MoveActivityContent
import unnamed.ShapeDatabase
import unnamed.ShapeDetailsViewModel

/**
 * Screen for one database item type and its selected items. Intent extras set up the view model,
 * then the path header, the folders to move the items into and the move button are composed.
 */
class JPCMoveDBItemActivity : ComponentActivity() {
    /**
     * The view model is scoped to the activity and outlives recreation, but onCreate runs again
     * and reapplies the extras on top of it.
     */
    val viewModel: ShapeDetailsViewModel by viewModels()
    /**
     * Tied to the main looper, so any work posted here runs on the UI thread.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @Composable
    fun CurrentPath() {
        Row(
            modifier = Modifier.padding(start = 16.dp, top = 3.dp, end = 16.dp, bottom = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The click lambda captures this value, so navigateUp receives the item that was
            // selected at the last composition.
            val pinnedItem = viewModel.selectedItemState.value
            val textStyle = MaterialTheme.typography.labelLarge
            val primaryColor = MaterialTheme.colorScheme.secondary
            val title = viewModel.titleState.value
            Text(
                text = title,
                color = primaryColor,
                style = textStyle,
                modifier = Modifier.clickable {
                    viewModel.navigateUp(pinnedItem)
                }
            )
            // With no selected item, only the title is shown; otherwise the header reads like
            // "Title > name".
            pinnedItem?.let { dbItem ->
                Text(
                    text = ">",
                    color = primaryColor,
                    style = textStyle
                )
                Text(
                    text = dbItem.name,
                    color = primaryColor,
                    style = textStyle
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        // With no extras at all, every view model field keeps its prior or default value.
        intent.extras?.let { args ->
            viewModel.apply {
                // A missing dbItemType reads as 0, and a missing dbItemId array reads as null.
                selectedIndex = args.getInt("dbItemType")
                pinnedIds = args.getLongArray("dbItemId")
                // The title is replaced only when a type name is supplied, so a missing name keeps
                // the earlier title.
                args.getString("dbItemTypeName")?.let { name ->
                    titleState.value = name
                }

                // Only type 10 has a branch, so any other type leaves lastPosition, activeJob and
                // shapeItems unchanged.
                when (this.selectedIndex) {
                    10 -> {
                        lastPosition = R.plurals.shapes
                        val context = this@JPCMoveDBItemActivity
                        val shapeDatabase = ShapeDatabase.getInstance(context)
                        activeJob = shapeDatabase
                        launchSave()
                        context.getString(R.string.shapes)
                        val ids = pinnedIds
                        if (ids != null) {
                            // The query runs in the view model's scope; the list is cleared only
                            // after the results return and is then refilled, which replaces it as
                            // a whole. When the ids are null, no lookup runs.
                            viewModelScope.launch {
                                val found = shapeDatabase.findShapesByIds(ids)
                                shapeItems.clear()
                                shapeItems.addAll(found)
                            }
                        }
                    }
                }
            }
        }

        // The path header (CurrentPath), the folders to pick from and the move button.
        setContent {
            Scaffold(content = MoveActivityContent(this, 1))
        }
    }
}
