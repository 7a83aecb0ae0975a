/*
 * Small Compose building blocks: a labelled checkbox, a section whose header toggles its content,
 * a text-only variant of that section, and a centred placeholder for an empty or loading list.
 * CheckBoxWithLabel keeps no state, so the caller owns the checked value and must feed back what
 * onCheckedChange reports. ExpandableContainer holds its own expanded flag, and
 * ExpandableTextContainer only wraps it around a single Text.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.miberen.germany.R

@Composable
fun CheckBoxWithLabel(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = label,
            modifier = Modifier.clickable {
                // Tapping the label reports the negated value, e.g. checked=true sends false, the
                // same as tapping the box; nothing changes on screen until the caller passes the
                // new value back.
                onCheckedChange(checked.not())
            }
        )
    }
}

@Composable
fun ExpandableContainer(modifier: Modifier, title: String, initiallyExpanded: Boolean, content: @Composable() () -> Unit) {
    // remember keeps the flag across recompositions, so initiallyExpanded is read only on first
    // composition and later changes to it are ignored.
    var expanded = remember { mutableStateOf(initiallyExpanded) }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(9.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded.value = expanded.value.not() },
            horizontalArrangement = Arrangement.spacedBy(9.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                painter = painterResource(
                    if (!expanded.value) R.drawable.ic_arrow_right_24dp_daynight else R.drawable.ic_arrow_down_24dp_daynight),
                contentDescription = if (!expanded.value) "Expand" else "Collapse")
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium
            )
        }
        // Collapsed content leaves the composition, so any state remembered inside it is lost and
        // rebuilt on the next expand.
        if(expanded.value) {
            content.invoke()
        }
    }
}

@Composable
fun ExpandableTextContainer(title: String, initiallyExpanded: Boolean, text: String?) {
    ExpandableContainer(
        modifier = Modifier,
        title,
        initiallyExpanded,
        {
            // A null text is shown as an empty line rather than hiding the section.
            Text(text = text ?: "")
        }
    )
}


@Composable
fun NoItemsOrLoading(loading: Boolean) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // While loading only the spinner shows; otherwise the no_items message is centred on
        // screen.
        if (loading) {
            CircularProgressIndicator()
        } else {
            Column(
                modifier = Modifier.padding(9.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(stringResource(R.string.no_items))
            }
        }
    }
}
