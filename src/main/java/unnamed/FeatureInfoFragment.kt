package unnamed

import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miberen.germany.R

/**
 * Fragment for showing the feature information of the current feature.
 *
 * The groups of the [FeatureInfo] and their fields are shown in a list; if there are none,
 * the raw source is shown instead.
 *
 * @property recyclerView RecyclerView for showing the key value pairs of the feature
 * @property rawSourceView TextView for showing the response as raw data
 */
class FeatureInfoFragment : BottomSheetFragment<FeatureInfo>() {

    lateinit var recyclerView: RecyclerView
    lateinit var rawSourceView: TextView

    /**
     * Builds a flat list in which each group gives one Category row followed by one Item row per
     * field, so a group without fields still shows its heading.
     */
    fun showFeatureInfo(ctx: Context, fi: FeatureInfo) {
        // Does nothing while the fragment is not attached to an activity.
        val activity = activity ?: return

        val fieldList = ArrayList<FeatureInfoListItem>()
        fi.groups.forEach { group ->
            fieldList.add(FeatureInfoListItem(ListItemType.Category, group.name, null))
            for (field in group.fields) {
                fieldList.add(FeatureInfoListItem(ListItemType.Item, field.name, field))
            }
        }

        // The list is empty only when there are no groups, and only then is the raw source shown;
        // otherwise rawSourceView keeps its previous text.
        if (fieldList.isNotEmpty()) {
            val handler = ResultHandler2(activity, 0)
            recyclerView.adapter =
                FeatureInfoAdapter(ctx, activity.layoutInflater, fieldList, handler)
        } else {
            rawSourceView.text = fi.rawSource
        }
    }

    /**
     * @suppress
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.bottomsheet_featureinfo, container, false)

        val ctx = requireContext()

        // Both views must be assigned before showFeatureInfo runs, since it uses these lateinit
        // properties.
        rawSourceView = rootView.findViewById<TextView>(R.id.tv_raw_source)
        rawSourceView.movementMethod = ScrollingMovementMethod()

        recyclerView = rootView.findViewById(R.id.recyclerview)
        recyclerView.layoutManager = LinearLayoutManager(ctx)

        // With no data yet, nothing is shown until showFeatureInfo is called.
        val featureInfo = item as FeatureInfo?
        if (null != featureInfo) {
            showFeatureInfo(ctx, featureInfo)
        }

        rootView.findViewById<Button>(R.id.bt_close)
            .setOnClickListener(ClickHandler(this, 4))

        return rootView
    }
}
