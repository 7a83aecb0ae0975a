/*
 * Provides a Compose activity that shows notification messages as a pull-to-refresh list and a
 * detail pane for the selected message. `onCreate` sets `dateUtils` before composing, because the
 * list item and detail composables read it to format dates. `NotificationViewModel` supplies the
 * loading flag that drives the refresh indicator and the selected message that the detail pane
 * renders. `MessageList` wraps the content built by `MessageListContent2` in a `PullToRefreshBox`,
 * and its refresh action runs a `SwitchFunction` bound to this activity.
 */
package com.miberen.mapapp.messages

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import unnamed.DateFormats2
import unnamed.Message2
import unnamed.MessageListContent
import unnamed.MessageListContent2
import kotlinx.coroutines.CoroutineScope as NavigationScope
import unnamed.NotificationViewModel
import unnamed.SwitchFunction

class MessageListActivity : ComponentActivity() {

    /**
     * Obtained through `viewModels()`, so the instance is retained across configuration changes of
     * this activity.
     */
    val viewModel: NotificationViewModel by viewModels()
    /**
     * Reading this before `onCreate` assigns it throws `UninitializedPropertyAccessException`.
     */
    lateinit var dateUtils: DateFormats2

    @OptIn(ExperimentalMaterial3AdaptiveApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // Assigned before `setContent`, so the first composition can already format dates.
        dateUtils = DateFormats2(this)

        setContent {
            MessageListContent(this, 0)()
        }
    }

    @OptIn(ExperimentalMaterial3AdaptiveApi::class, ExperimentalMaterial3Api::class)
    @Composable
    fun MessageList(scope: NavigationScope, navigator: ThreePaneScaffoldNavigator<Any?>) {
        val state = rememberPullToRefreshState()

        // `isRefreshing` follows this value, so the indicator shows only while the view model
        // reports loading.
        val isLoading = viewModel.getLoading().value
        PullToRefreshBox(
            isRefreshing = isLoading,
            onRefresh = {
                SwitchFunction(this@MessageListActivity, 11).invoke()
            },
            modifier = Modifier.fillMaxSize(),
            state = state,
            content = {
                MessageListContent2(this@MessageListActivity, scope, navigator)(this)
            }
        )
    }

    @Composable
    fun MessageListItem(item: Message2, onClick: () -> Unit) {
        // `clickable` comes after `padding`, so the 12 dp margin around the item does not react to
        // taps.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
                .clickable { onClick() }
        ) {
            ListItem(
                headlineContent = {
                    Text(text = item.text)
                },
                overlineContent = {
                    Text(text = dateUtils.format(item.date))
                },
                leadingContent = {
                    Text("")
                },
            )
        }
    }

    @Composable
    fun MessageDetailItem() {
        // When nothing is selected, the `else` branch shows a centered placeholder instead.
        val selected = viewModel.getSelected().value
        if (selected != null) {
            val scroll = rememberScrollState()

            val colorScheme = MaterialTheme.colorScheme
            // `background` precedes scrolling, so it fills the whole pane; `padding` comes after
            // `verticalScroll`, so the padding scrolls with the content.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorScheme.surface)
                    .verticalScroll(scroll)
                    .padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // End alignment places the date at the right edge above the divider.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.End
                ) {
                    Text(
                        text = dateUtils.format(selected.date),
                        color = colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
                HorizontalDivider(modifier = Modifier.padding(vertical = 12.dp))

                // The body uses a fixed 16 sp size and 22 sp line height, not a typography style.
                Text(
                    selected.text,
                    style = TextStyle(
                        color = colorScheme.onSurface,
                        fontSize = 16.sp,
                        lineHeight = 22.sp,
                        textAlign = TextAlign.Start
                    )
                )
            }
        } else {
            // The placeholder fills the pane and centers its text.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(
                    text = "No messages selected",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyLarge
                )
            }
        }
    }
}
