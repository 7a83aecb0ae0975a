package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.MutableLiveData
import com.miberen.mapapp.search.SearchResult

/**
 * The sheet that lists search results (a header row per category, then its results), shown
 * with Compose.
 */
class SearchResultsBottomSheetFragment : BottomSheetFragment<SearchResult>() {

    /**
     * The sheet's rows; set before the sheet is shown, so it lives with the fragment object.
     */
    class ResultsViewModel {
        @JvmField
        val items = MutableLiveData<List<SearchResultHolder>>(emptyList())

        /** The shown content; null shows nothing. */
        @JvmField
        val mainContentState = mutableStateOf<Any?>(null)

        @JvmField
        val selected = mutableStateOf<SearchResultHolder?>(null)

        fun setResults(results: List<*>) {
            val rows = ArrayList<SearchResultHolder>()
            var category: String? = null
            for (r in results.filterIsInstance<SearchResult>().sortedBy { it.category ?: "" }) {
                if (r.category != category) {
                    category = r.category
                    rows.add(SearchResultHolder(null, category))
                }
                rows.add(SearchResultHolder(r.title, r.address).apply { result = r })
            }
            items.value = rows
            mainContentState.value = rows
        }
    }

    val viewModel = ResultsViewModel()

    override fun isHideable(): Boolean = true

    override fun onSheetHidden() {
        refreshSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { BottomSheetContentLambda(this@SearchResultsBottomSheetFragment).invoke() }
            showWhenReady()
        }
}
