package unnamed

import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.miberen.germany.R
import com.miberen.mapapp.jpc.AltitudeSettingsActivity

// The chips of the altitude settings screen, moved unchanged out of ComposeChipContent.kt: that screen
// (AltitudeSettingsActivity, SettingsChipItem) stands in no file, so this file stays out of the build.

/** Icon of a settings chip: a check mark shown only while the chip is selected. */
fun settingsChipIcon(bold: Boolean, activity: AltitudeSettingsActivity): @Composable () -> Unit = {
    if (bold) {
        // Emitted only while bold is true. When unselected, nothing is drawn and the chip reserves
        // no icon space.
        Icon(
            imageVector = Icons.Filled.Done,
            contentDescription = activity.getString(R.string.icon),
            modifier = Modifier.requiredSize(16.dp)
        )
    }
}

/** Label of a settings chip, bold while selected. */
fun settingsChipLabel(bold: Boolean, item: SettingsChipItem): @Composable () -> Unit = {
    Text(
        text = item.label,
        fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal
    )
}
