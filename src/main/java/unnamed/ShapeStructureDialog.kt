/*
 * Renders a dialog that describes the contents of a GeoFeatureCollection, either one feature
 * picked by id or the whole collection grouped by geometry kind. ShapeStructureDialog picks
 * between GDObjectInfo for a single feature and ShapeStructurePanel for the whole collection. The
 * panel shows the owner's name and description, then a scrolling list of collapsible groups from
 * GDObjFeatureClassInfoPanel, one for each non-empty geometry list. Each group renders its items
 * through GDObjectInfo, which nests a collapsible GDObjectPropertiesPanel for the feature's
 * key/value properties. Expansion flags live in each composable's remembered state, so they belong
 * to that one panel instance.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.miberen.germany.R

import java.util.HashMap

/**
 * Collapsible group with a title header and one GDObjectInfo row per list element. Every element
 * must be a BaseOverlay, since the unchecked cast throws ClassCastException for anything else.
 */
@Composable
fun GDObjFeatureClassInfoPanel(
    title: String,
    list: List<*>
) {
    // Starts expanded. remember keeps the flag across recompositions, but it resets if the panel
    // leaves the composition, for example when the caller stops showing it because its list became
    // empty.
    var expanded by remember { mutableStateOf(true) }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the arrow toggles the group, not the title text. A rotation of 0 points the
            // arrow down to mark an open group, and -90 turns it to point right when the group is
            // closed.
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = "",
                modifier = Modifier
                    .rotate(if (expanded) 0f else -90f)
                    .clickable(onClick = { expanded = !expanded })
            )
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium
            )
        }

        AnimatedVisibility(expanded) {
            Column {
                list.forEach { item ->
                    GDObjectInfo(item as BaseOverlay)
                }
            }
        }
    }
}

/**
 * Shows a feature's title, an indented description and its properties panel. Each part is skipped
 * when it is null, so a feature where all three are null renders an empty column.
 */
@Composable
fun GDObjectInfo(poi: BaseOverlay) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        poi.title?.let { txt ->
            Text(
                text = txt,
                style = MaterialTheme.typography.titleSmall
            )
        }

        poi.description?.let { txt ->
            Text(
                text = txt,
                modifier = Modifier.padding(start = 8.dp),
                style = MaterialTheme.typography.bodySmall
            )
        }

        poi.properties?.let { props ->
            GDObjectPropertiesPanel(props)
        }
    }
}

/**
 * Starts collapsed, unlike the group panel. The header passes the entry count to x_properties as a
 * string, so a map with 3 entries is formatted with "3".
 */
@Composable
fun GDObjectPropertiesPanel(properties: HashMap<String, String>) {
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .padding(0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(0.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = "",
                modifier = Modifier
                    .rotate(if (expanded) 0f else -90f)
                    .clickable(onClick = { expanded = !expanded })
            )
            Text(
                text = stringResource(R.string.x_properties, properties.size.toString()),
                style = MaterialTheme.typography.bodySmall
            )
        }

        AnimatedVisibility(expanded) {
            Column {
                // HashMap gives no iteration order, so rows need not follow insertion or key
                // order.
                properties.forEach { (k, v) ->
                    Text("key: $k, value: $v")
                }
            }
        }
    }
}

/**
 * If no feature has a matching id, the lookup yields null and the whole collection is shown
 * instead. The lookup casts each feature it checks to BaseOverlay, up to the first match.
 */
@Composable
fun ShapeStructureDialog(fc: GeoFeatureCollection, key: Long = -1, onDismiss: () -> Unit) {
    Dialog(
        onDismissRequest = { onDismiss() },
        content = {
            // A key naming one of the collection's features shows that feature alone; -1, the
            // default, shows the whole collection.
            val feature = if (key == -1L) null else fc.allFeatures.firstOrNull { (it as BaseOverlay).id == key } as BaseOverlay?
            if (feature != null) GDObjectInfo(feature) else ShapeStructurePanel(fc)
        }
    )
}

/**
 * The owner header appears only when owner is non-null. The groups always follow a fixed order:
 * points, lines, paths, polygons, multipolygons.
 */
@Composable
fun ShapeStructurePanel(fc: GeoFeatureCollection) {
    val points = fc.points
    val lines = fc.lines
    val paths = fc.paths
    val polygons = fc.polygons
    val multiPolygons = fc.multiPolygons
    val props = fc.owner

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 3.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (props != null) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = props.name,
                    style = MaterialTheme.typography.titleMedium
                )
                props.description?.let { txt ->
                    Text(
                        text = txt,
                        modifier = Modifier.padding(start = 6.dp),
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
        }
        // Only this inner column scrolls, so the owner header above it stays in place while the
        // groups scroll.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The size is passed twice, once to choose the plural form and once as the format
            // argument. For example, a single point selects the "one" form and is formatted with
            // 1. Empty lists are skipped, so no group ever shows a count of zero.
            if (points.isNotEmpty()) GDObjFeatureClassInfoPanel(
                pluralStringResource(
                    R.plurals.points,
                    points.size,
                    points.size
                ), points
            )

            if (lines.isNotEmpty()) GDObjFeatureClassInfoPanel(
                pluralStringResource(
                    R.plurals.lines, lines.size, lines.size
                ), lines
            )

            if (paths.isNotEmpty()) GDObjFeatureClassInfoPanel(
                pluralStringResource(
                    R.plurals.paths, paths.size, paths.size
                ), paths
            )

            if (polygons.isNotEmpty()) GDObjFeatureClassInfoPanel(
                pluralStringResource(
                    R.plurals.polygons,
                    polygons.size, polygons.size
                ), polygons
            )

            if (multiPolygons.isNotEmpty()) GDObjFeatureClassInfoPanel(
                pluralStringResource(
                    R.plurals.multipolygons, multiPolygons.size,
                    multiPolygons.size
                ),
                multiPolygons
            )

        } // end content
    }
}
