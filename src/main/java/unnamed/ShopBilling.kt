package unnamed

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.miberen.germany.R
import com.android.billingclient.api.ProductDetails as StoreProductDetails

/*
 * The shop's side of the purchase repository: the products the store lists, with their owned
 * purchases, and the purchase flow. Everything comes from Play Billing; a purchase it reports goes
 * to the repository (CacheRepository.onPurchasesUpdated), so only what the store reports as bought
 * unlocks anything. Without a store on the device the shop shows the store's error and the app
 * stays unpaid.
 */

/**
 * The ids of the products the shop asks the store for, by product type. The recovered code names
 * no product ids (as CacheRepository's product masks), so the store is asked for none and the list
 * stays empty.
 */
private val SHOP_PRODUCT_IDS: Map<String, List<String>> = emptyMap()

/** The shop's store connection, one per process; its purchases go to the repository. */
private var shopClient: BillingClient? = null

private val clientLock = Any()

private val mainHandler = Handler(Looper.getMainLooper())

/**
 * The message of a failed store request, as the billing helper words it: "Billing unavailable"
 * without a store, else the generic error.
 */
private fun storeError(context: Context, result: BillingResult): String =
    if (result.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) "Billing unavailable"
    else context.getString(R.string.error_occurred)

/**
 * Registers a watcher of the repository: the listener is called at once on the main thread, and
 * again when a purchase check gains the pro unlock.
 */
fun CacheRepository.addOnChangeListener(listener: () -> Unit) {
    val entry = CacheEntry()
    listeners.add(entry)
    entry.unlockedState.observeForever { listener() }
}

/**
 * Asks the store for the shop's products and the owned purchases; the listener gets the list of
 * [ProductWrapper] on the main thread, or the store's error message.
 */
fun CacheRepository.loadProducts(context: Context, listener: ProductsLoadListener) {
    val app = context.applicationContext
    val client = synchronized(clientLock) {
        shopClient ?: BillingClient.newBuilder(app)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
            .also { shopClient = it }
    }
    if (client.isReady) {
        queryProducts(app, client, listener)
        return
    }
    client.startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(result: BillingResult) {
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                queryProducts(app, client, listener)
            } else {
                mainHandler.post { listener.onError(storeError(app, result)) }
            }
        }

        override fun onBillingServiceDisconnected() {
            // The next load connects again.
        }
    })
}

/**
 * The product details of both kinds (one-time products, subscriptions), then the owned purchases
 * of each kind; a product gets its purchase when the store reports it as purchased.
 */
private fun queryProducts(context: Context, client: BillingClient, listener: ProductsLoadListener) {
    val types = listOf(BillingClient.ProductType.INAPP, BillingClient.ProductType.SUBS)
    val details = ArrayList<StoreProductDetails>()
    val purchases = ArrayList<Purchase>()

    fun answer() {
        val list = ArrayList<ProductWrapper>()
        for (product in details) {
            val purchase = purchases.firstOrNull {
                it.purchaseState == Purchase.PurchaseState.PURCHASED && product.productId in it.products
            }
            // Play Billing gives no sales region.
            list.add(ProductWrapper(ProductDetails(product.title, product.description, "", product), purchase))
        }
        mainHandler.post { listener.onItemsLoaded(list) }
    }

    fun queryPurchases(index: Int) {
        if (index == types.size) {
            answer()
            return
        }
        val params = QueryPurchasesParams.newBuilder().setProductType(types[index]).build()
        client.queryPurchasesAsync(params) { result, owned ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                mainHandler.post { listener.onError(storeError(context, result)) }
                return@queryPurchasesAsync
            }
            purchases.addAll(owned)
            queryPurchases(index + 1)
        }
    }

    fun queryDetails(index: Int) {
        if (index == types.size) {
            queryPurchases(0)
            return
        }
        val products = SHOP_PRODUCT_IDS[types[index]].orEmpty().map {
            QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(types[index]).build()
        }
        if (products.isEmpty()) {
            queryDetails(index + 1)
            return
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        client.queryProductDetailsAsync(params) { result, found ->
            if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                mainHandler.post { listener.onError(storeError(context, result)) }
                return@queryProductDetailsAsync
            }
            details.addAll(found)
            queryDetails(index + 1)
        }
    }

    queryDetails(0)
}

/**
 * Starts the store's purchase flow for the product of the card: a subscription with its first
 * offer. The purchase comes back through the repository. A card without a store product, or a
 * store connection that is gone, starts nothing.
 */
fun Activity.launchGooglePlay(pd: ProductDetailsHolder) {
    val product = pd.product?.details?.store ?: return
    val client = shopClient ?: return
    if (!client.isReady) return
    val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
    product.subscriptionOfferDetails?.firstOrNull()?.let { params.setOfferToken(it.offerToken) }
    val flow = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build()
    client.launchBillingFlow(this, flow)
}
