/*
 * Shows a Compose shop screen for Play Billing products inside a Fragment, switching between a
 * progress indicator, a list of product cards and an error panel according to the view model's
 * status flow. onCreate has to run first: it fills `dateUtils`, copies the optional `market_uri`
 * argument into the view model and assigns `viewModel.repository`. onCreateView then observes
 * `viewModel.status`, and onResume registers a change listener on that same repository. Each card
 * works out an optional discount line from the subscription pricing phases, and then shows either
 * the purchase date of an owned item or a button that starts a purchase.
 */
package unnamed

import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.android.billingclient.api.ProductDetails
import com.miberen.germany.R
import com.miberen.mapapp.CM
import org.json.JSONObject

class GoogleShopJPCFragment : Fragment() {

    /**
     * The `viewModels` delegate scopes the view model to this fragment and creates it lazily, on
     * first access in onCreate.
     */
    val viewModel by viewModels<OfflineMapViewModel>()

    /**
     * Assigned in onCreate and read in ProductDetailsView to format the purchase date; reading it
     * before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var dateUtils: DateFormats2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws IllegalStateException if the fragment is not attached; the activity supplies both
        // the date formatter's context and the Application passed to the repository factory.
        val context = requireActivity()
        dateUtils = DateFormats2(context)

        var uri: Uri? = null
        // When the fragment has no arguments bundle, or the key is absent, `uri` stays null.
        arguments?.let { args ->
            if (args.containsKey("market_uri")) {
                try {
                    // Any exception while reading the parcelable or casting it to Uri is
                    // swallowed, leaving `uri` null.
                    uri = args.getParcelable("market_uri")
                } catch (e: Exception) {
                    // the uri stays null
                }
            }
        }

        // Assigned even when null, so on every onCreate any earlier selection held by the view
        // model is overwritten.
        viewModel.selectedUri = uri

        // Initialize ViewModel with the Shop Repository
        val layerFactory = ServiceLocator.getAppSpecifics(context)
        // This must be set before onResume, which registers its change listener on this
        // repository.
        viewModel.repository = layerFactory.createLayerFactory(context.application)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Disposes the composition when the fragment's view is destroyed rather than the
            // fragment itself, so a recreated view composes afresh.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colorScheme.background
                    ) {
                        // Each new value emitted by the status flow triggers a recomposition of
                        // the branches below.
                        val status by viewModel.status.collectAsState()

                        Column(modifier = Modifier.fillMaxSize()) {
                            // Binding the status to a local val lets the branches smart-cast it to
                            // Data and SrcError and read their payloads.
                            when (val currentStatus = status) {
                                is DataSourceViewModel.Status.NotInitialized,
                                is DataSourceViewModel.Status.Init -> {
                                    // NotInitialized and Init share one centered spinner plus
                                    // label while billing is connecting.
                                    Column(
                                        modifier = Modifier.fillMaxSize(),
                                        verticalArrangement = Arrangement.Center,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        CircularProgressIndicator(
                                            color = MaterialTheme.colorScheme.primary,
                                            strokeWidth = 4.dp
                                        )
                                        Spacer(modifier = Modifier.height(16.dp))
                                        Text(
                                            text = "Connecting to Play Billing...",
                                            style = MaterialTheme.typography.titleMedium,
                                            color = MaterialTheme.colorScheme.onSurfaceVariant
                                        )
                                    }
                                }
                                is DataSourceViewModel.Status.Data -> {
                                    ProductDetailsList(currentStatus.data)
                                }
                                is DataSourceViewModel.Status.SrcError -> {
                                    ShopErrorPanel(currentStatus.error)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Renders the product list.
     */
    @Composable
    fun ProductDetailsList(list: List<ProductDetailsHolder>) {
        Column(
                modifier = Modifier.background(MaterialTheme.colorScheme.surfaceVariant)
            ) {
                LazyColumn(
                    modifier = Modifier
                        .padding(8.dp)
                        .background(MaterialTheme.colorScheme.surfaceVariant),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Emits one card per holder; no key is given, so items are identified by their
                    // position in the list.
                    items(list) { pd ->
                        ProductDetailsView(pd)
                    }
                }
            }
    }

    /**
     * Renders an individual product details card.
     */
    @Composable
    fun ProductDetailsView(pd: ProductDetailsHolder) {
        // Captured for string lookups while composing the offer text and the purchase label.
        val context = requireContext()

        Column(modifier = Modifier.padding(16.dp)) {

            // 1. Header: title and special offer or subtitle
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth()
            ) {

                Text(
                    text = pd.title,
                    style = MaterialTheme.typography.headlineMedium
                )

                // The result is a bold discount line or null. It is null unless the product is a
                // subscription with offer details, and it uses only the first offer. Example: paid
                // phases 2,990,000 and 5,990,000 micros give 2.99/5.99 = 49.92%, then 100 - 49.92
                // = 50.08, which rounds to 50 percent off.
                val oneTimeOffer = pd.product?.details?.run {
                    if (productType == "subs" && subscriptionOfferDetails != null) {
                        // If the offer list is empty, the whole run block yields null and no
                        // discount is shown.
                        val offer = subscriptionOfferDetails!!.firstOrNull() ?: return@run null
                        val phases = offer.pricingPhases.pricingPhaseList

                        val phaseList = ArrayList<ProductDetails.PricingPhase>()
                        for (phase in phases) {
                            // Phases priced at zero micros, such as free trials, are dropped, so
                            // the comparison runs between the first and last paid phases.
                            if (phase.priceAmountMicros > 0) {
                                phaseList.add(phase)
                            }
                        }
                        // At least two paid phases are needed; a single price has nothing to
                        // compare against.
                        if (phaseList.size > 1) {
                            val first = phaseList.first()
                            val last = phaseList.last()
                            if (first != last && first.priceAmountMicros < last.priceAmountMicros) {
                                val v1 = first.priceAmountMicros
                                val v2 = last.priceAmountMicros
                                if (v1 < v2) {
                                    // The discount is the share of the last phase price that the
                                    // first phase saves, computed in Double to avoid integer
                                    // division.
                                    val percentage = 100.0 - (v1 / v2.toDouble() * 100.0)
                                    SpannableStringBuilder().apply {
                                        val span = StyleSpan(Typeface.BOLD)
                                        // `length` is 0 on the new builder, so the bold span
                                        // covers all of the appended text.
                                        val start = length
                                        // Math.rint rounds halves to the even neighbour, so 12.5
                                        // becomes 12 and 13.5 becomes 14.
                                        val i = Math.rint(percentage).toInt()
                                        append(
                                            context.getString(
                                                R.string.special_offer_percent_off_0_1,
                                                i.toString(),
                                                CM.translate(
                                                    "subsprd_for_${offer.basePlanId}"
                                                )
                                            )
                                        )
                                        // INCLUSIVE_EXCLUSIVE means text inserted at the start
                                        // would become bold and text inserted at the end would
                                        // not.
                                        setSpan(span, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                    }
                                } else null
                            } else null
                        } else null
                    } else null
                }

                // When a discount exists, it replaces the subtitle, framed by an icon on each
                // side.
                if (oneTimeOffer != null) {
                    Row {
                        Icon(
                            painter = painterResource(R.drawable.ic_celebration_24dp),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(
                            text = oneTimeOffer.toAnnotatedString(),
                            color = MaterialTheme.colorScheme.primary,
                            style = MaterialTheme.typography.titleSmall
                        )
                        Spacer(Modifier.width(6.dp))
                        Icon(
                            painter = painterResource(R.drawable.ic_celebration_24dp),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                } else {
                    Text(
                        text = pd.subtitle,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            // 2. Description
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = pd.description,
                    style = MaterialTheme.typography.bodyMedium
                )
            }


            Spacer(modifier = Modifier.height(24.dp))
            // 3. Call to Action
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth()
            ) {
                // A non-null purchase marks the item as owned, so a purchase line is shown instead
                // of the buy button.
                val purchase = pd.product?.purchase
                if (purchase != null) {
                    // JSONObject throws JSONException if `originalJson` is not valid JSON.
                    val pp = JSONObject(purchase.originalJson)
                    // optLong returns 0 when the key is absent or not numeric, so only a negative
                    // value chooses the already-owned text.
                    val text = if (pp.optLong("purchaseTime") >= 0) {
                        context.getString(R.string.purchased_on_0, dateUtils.formatDate(pp.optLong("purchaseTime")))
                    } else {
                        context.getString(R.string.item_already_owned)
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = text,
                            style = MaterialTheme.typography.labelSmall,
                        )
                        // Horizontal padding on an otherwise empty Spacer gives it a width of 4 dp
                        // on each side, 8 dp in total.
                        Spacer(modifier = Modifier.padding(horizontal = 4.dp))
                        Icon(
                            painterResource(R.drawable.ic_check_circle_green_24dp),
                            contentDescription = "Purchased",
                            tint = MaterialTheme.colorScheme.primary
                        )
                    }
                } else {
                    Button(
                        onClick = { requireActivity().launchGooglePlay(pd) },
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.primary,
                            contentColor = MaterialTheme.colorScheme.onPrimary
                        )
                    ) {
                        Text(
                            text = pd.cta,
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    // The note appears only beneath the buy button, never for owned items.
                    Text(
                        text = pd.note,
                        style = MaterialTheme.typography.labelMedium
                    )
                }

            }
        }
    }

    /**
     * Standard error display.
     */
    @Composable
    fun ShopErrorPanel(msg: String?) {
        // Fills the width with an error-coloured card.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            shape = MaterialTheme.shapes.small,
            color = MaterialTheme.colorScheme.errorContainer,
            contentColor = MaterialTheme.colorScheme.onErrorContainer,
        ) {
            Text(
                text = msg ?: "Unknown error",
                modifier = Modifier.padding(16.dp)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // A listener is registered on every resume; if the repository is null, the safe call skips
        // the registration. Each change notification calls onClientContextChange on the view
        // model.
        viewModel.repository?.addOnChangeListener { viewModel.onClientContextChange() }
    }
}
