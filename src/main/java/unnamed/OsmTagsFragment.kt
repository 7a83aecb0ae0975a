/*
 * Shows a string map passed in the fragment arguments as a list of key and value rows sorted by
 * key, with an optional image. onCreate reads the map. onCreateView turns it into Entry objects
 * and sorts them on the Default dispatcher, then on the main thread sets the Adapter and advances
 * the ViewFlipper to its next child. When the map has an "image" key, its value becomes the
 * HTTPLoadingImageView's URL, and that view reports load failures to onError.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miberen.germany.R
import com.miberen.mapapp.view.HTTPLoadingImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * UI Fragment to show OSM tags (if any).
 *
 * @see ScreenWidthDialogFragment
 */
class OsmTagsFragment : ScreenWidthDialogFragment(), ImageErrorListener {

    private var tagMap: Map<String, String>? = null
    private lateinit var httpLoadingImgView: HTTPLoadingImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { args ->
            if (args.containsKey("stringMap")) {
                tagMap = args.getSerializable("stringMap") as Map<String, String>
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.frag_osm_tags, container, false)

        val ctx = requireContext()
        val viewFlipper = view.findViewById<ViewFlipper>(R.id.viewflipper)
        httpLoadingImgView = view.findViewById(R.id.httpLoadingImgView)
        // Registered before imageURL is set further down, so a failure from the first load already
        // reaches onError.
        httpLoadingImgView.errorListener = this
        val rv = view.findViewById<RecyclerView>(R.id.recyclerview)
        rv.layoutManager = LinearLayoutManager(ctx)

        // Without a "stringMap" argument the map is null: no list is built, the flipper stays on
        // its first child and no image is shown.
        val map = tagMap
        if (map != null) {
            CoroutineScope(Dispatchers.Main).launch {
                val entries = withContext(Dispatchers.Default) {
                    val list = arrayListOf<Entry>()
                    map.forEach {
                        list.add(Entry(it.key, it.value))
                    }
                    // String.compareTo is case-sensitive, so a key "Name" sorts before "amenity"
                    // because uppercase letters have lower char codes.
                    list.sortWith { o1, o2 -> o1.key.compareTo(o2.key) }
                    list
                }

                rv.adapter = Adapter(ctx, entries, this@OsmTagsFragment)
                viewFlipper.showNext()
            }

            // The image starts loading right away, apart from the coroutine, so it may appear
            // before the list does.
            if (map.containsKey("image")) {
                httpLoadingImgView.visibility = View.VISIBLE
                httpLoadingImgView.imageURL = map["image"]
            }
        }

        return view
    }

    /**
     * An image that can't be loaded is hidden.
     */
    override fun onError(e: Exception) {
        httpLoadingImgView.visibility = View.GONE
    }

    /**
     * One OSM tag.
     */
    class Entry(val key: String, val value: String)

    /**
     * Lists the tags, each as its key over its value.
     */
    class Adapter(
        ctx: Context,
        private val entries: List<Entry>,
        private val fragment: OsmTagsFragment
    ) : RecyclerView.Adapter<Adapter.Holder>() {

        /**
         * One inflater is created per adapter and reused for every row.
         */
        private val inflater = LayoutInflater.from(ctx)

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            // text1 and text2 are the two text views of the platform's simple_list_item_2 layout
            // inflated below.
            val tvKey: TextView = view.findViewById(android.R.id.text1)
            val tvValue: TextView = view.findViewById(android.R.id.text2)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(inflater.inflate(android.R.layout.simple_list_item_2, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val entry = entries[position]
            holder.tvKey.text = entry.key
            holder.tvValue.text = entry.value
        }

        override fun getItemCount(): Int = entries.size
    }

}
