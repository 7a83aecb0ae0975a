package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import com.miberen.mapapp.CategorizedSearchResults
import com.miberen.mapapp.search.SearchResult

/**
 * The search results of SearchResultsFragment: one group per category (its title), one child row
 * per result with its title and its address, or its coordinates in [coordConverter]'s format when
 * it has no address. Ids are stable (group and child index), so the list can report checked ids.
 * [adsEnabled] is kept for the caller; this build shows no ads in the list.
 */
class SearchResultsAdapter(
    private val ctx: Context,
    private val inflater: LayoutInflater,
    private val results: ArrayList<CategorizedSearchResults>,
    private val coordConverter: CoordConverter,
    val adsEnabled: Boolean
) : BaseExpandableListAdapter() {

    override fun getGroupCount(): Int = results.size

    override fun getChildrenCount(groupPosition: Int): Int = results[groupPosition].results.size

    override fun getGroup(groupPosition: Int): CategorizedSearchResults = results[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): SearchResult =
        results[groupPosition].results[childPosition]

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    // e.g. group 2, child 5 gives 0x0000000200000005
    override fun getChildId(groupPosition: Int, childPosition: Int): Long =
        (groupPosition.toLong() shl 32) or childPosition.toLong()

    override fun hasStableIds(): Boolean = true

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false)
        view.findViewById<TextView>(android.R.id.text1).text = ctx.getString(getGroup(groupPosition).getTitleRes())
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: inflater.inflate(android.R.layout.simple_list_item_activated_2, parent, false)
        val result = getChild(groupPosition, childPosition)
        view.findViewById<TextView>(android.R.id.text1).text = result.title
        view.findViewById<TextView>(android.R.id.text2).text =
            result.address ?: coordConverter.formatCoordinates(", ", result.latitude, result.longitude)
        return view
    }
}
