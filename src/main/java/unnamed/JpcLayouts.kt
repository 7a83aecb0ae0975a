/*
 * Small Compose layouts: a padded card that centres the content stacked in it, a column of two
 * full-width rows filled by the caller, and an icon beside a title and a subtitle. The caller
 * supplies all content, styles and colours.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * A card for small dialogs: the content is stacked in a column, centred horizontally.
 */
@Composable
fun CenteredSmallCard(content: @Composable ColumnScope.() -> Unit) {
    // The 16 dp keeps the card away from its surroundings, and the 9 dp inside keeps the content
    // off the card border.
    Card(modifier = Modifier.padding(16.dp)) {
        // content becomes the column's own lambda, so callers can use ColumnScope modifiers such
        // as align or weight on their children.
        Column(
            modifier = Modifier.padding(9.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content
        )
    }
}

/**
 * Two full-width rows, one above the other, each laid out by the caller.
 */
@Composable
fun Thin2RowLayout(
    modifier: Modifier,
    topRow: @Composable RowScope.() -> Unit,
    bottomRow: @Composable RowScope.() -> Unit
) {
    // The caller's modifier sizes and places the whole column, and the rows always fill its width.
    Column(modifier = modifier, verticalArrangement = Arrangement.Top) {
        // Both rows centre their children vertically, so items of different heights, such as an
        // icon and text, line up.
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, content = topRow)
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, content = bottomRow)
    }
}

/**
 * An icon followed by a title line and a subtitle line below it.
 */
@Composable
fun TwoLineIconRow(
    icon: Painter,
    title: String,
    subTitle: String,
    iconTint: Color,
    titleTypography: TextStyle,
    titleFontWeight: FontWeight,
    subtitleColor: Color,
    subtitleTypography: TextStyle,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // contentDescription is null, so accessibility services skip the icon and read only the
        // two texts.
        Icon(painter = icon, contentDescription = null, tint = iconTint)
        // 16 dp separates the icon from the text column.
        Spacer(Modifier.width(16.dp))
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(title, style = titleTypography, fontWeight = titleFontWeight)
            Text(subTitle, style = subtitleTypography, color = subtitleColor)
        }
    }
}
