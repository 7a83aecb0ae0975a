package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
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

    fun getBottomSheetBehavior() = behavior

    /** The heading row of a result category. */
    @Composable
    fun CategoryHeader(text: String?) {
        Text(text ?: "", style = MaterialTheme.typography.titleSmall, modifier = Modifier.padding(8.dp))
    }

    /** A result row; a tap shows the result on the map. */
    @Composable
    fun SearchResultRowItem(item: SearchResultHolder) {
        ListItem(
            headlineContent = { Text(item.primaryText ?: "") },
            supportingContent = { Text(item.secondaryText ?: "") },
            modifier = Modifier.clickable {
                val result = item.result ?: return@clickable
                (activity as? BaseMapActivity)?.actionModeHelper?.showSearchResult(result)
            }
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent { BottomSheetContentLambda(this@SearchResultsBottomSheetFragment).invoke() }
            showWhenReady()
        }
}

/**
 * The rows of the results sheet: category headings and results.
 */
@Composable
fun SearchResultsContent(viewModel: SearchResultsBottomSheetFragment) {
    val rows = viewModel.viewModel.items.observeAsState(emptyList()).value
    LazyColumn {
        items(rows.size) { index ->
            val item = rows[index]
            // A holder without a result is a category heading.
            if (item.result == null) viewModel.CategoryHeader(item.secondaryText) else viewModel.SearchResultRowItem(item)
        }
    }
}
