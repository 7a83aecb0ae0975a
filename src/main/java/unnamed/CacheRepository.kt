package unnamed

import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams

/**
 * The app's purchase state, read through Play Billing: the features the owned products unlock.
 * Without a store connection nothing is owned and the app stays unpaid.
 */
class CacheRepository(private val application: Application) : PremiumCacheRepository, PurchasesUpdatedListener {

    /**
     * Feature bits unlocked by the owned products; 0x100 is the pro unlock.
     */
    @Volatile
    @JvmField
    var purchasedMask: Int = 0

    /**
     * Product id of an owned purchase, null while nothing is owned.
     */
    @Volatile
    var sku: String? = null

    /**
     * Null until the first purchase query has finished.
     */
    @Volatile
    @JvmField
    var state: ResultStatus? = null

    private val pending = ArrayList<LoadResultListener>()

    /**
     * Watchers of the pro unlock, told once when a purchase check gains the pro bit.
     */
    @JvmField
    val listeners = ArrayList<CacheEntry>()

    private var billingClient: BillingClient? = null

    /**
     * Connects to the store and reads the owned products, then answers the listener on the main
     * thread. A listener that comes after the first answer is answered at once.
     */
    fun initialize(app: Application, listener: LoadResultListener) {
        synchronized(this) {
            if (state == null) {
                pending.add(listener)
                if (billingClient != null) return
            }
        }
        val done = state
        if (done != null) {
            listener.onLoadResult(i1(done, null))
            return
        }
        val client = BillingClient.newBuilder(application)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        billingClient = client
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                if (result.responseCode != BillingClient.BillingResponseCode.OK) {
                    // No store here: nothing is owned.
                    applyState(emptyList())
                    return
                }
                val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
                client.queryPurchasesAsync(params) { queryResult, purchases ->
                    applyState(if (queryResult.responseCode == BillingClient.BillingResponseCode.OK) purchases else emptyList())
                }
            }

            override fun onBillingServiceDisconnected() {
                applyState(emptyList())
            }
        })
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            applyState(purchases)
        }
    }

    /**
     * Only purchased (not pending) products count.
     */
    private fun applyState(purchases: List<Purchase>) {
        var mask = 0
        var ownedSku: String? = null
        for (purchase in purchases) {
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            for (product in purchase.products) {
                mask = mask or maskFor(product)
                if (ownedSku == null) ownedSku = product
            }
        }
        purchasedMask = mask
        sku = ownedSku
        applyState(ResultStatus.OK)
    }

    /**
     * Ends the purchase query with this status: the waiting listeners are answered on the main
     * thread. A null status (no query finished yet) counts as OK, since the caller has just read
     * the purchases.
     */
    fun applyState(status: ResultStatus?) = answer(status ?: ResultStatus.OK, null)

    /**
     * The answer of a store request (kind 18: target the status, state the message shown for an
     * error) goes to the waiting listeners; the owned products stay as they are.
     */
    fun onResult(result: DelegateHolder) = answer(result.target as ResultStatus, result.state as String?)

    private fun answer(status: ResultStatus, message: String?) {
        val listeners: List<LoadResultListener>
        synchronized(this) {
            state = status
            listeners = ArrayList(pending)
            pending.clear()
        }
        val main = android.os.Handler(android.os.Looper.getMainLooper())
        for (l in listeners) {
            main.post { l.onLoadResult(i1(status, message)) }
        }
    }

    /**
     * The feature bits a product unlocks. The recovered code names no product ids, so no product
     * unlocks anything.
     */
    fun maskFor(productId: String): Int = PRODUCT_MASKS[productId] ?: 0

    fun isFeatureEnabled(context: Context, feature: Int): Boolean = (purchasedMask and feature) != 0

    override fun isUnlocked(context: Context): Boolean = (purchasedMask and 0x100) != 0

    fun isProPurchased(context: Context): Boolean = isUnlocked(context)

    fun isAdFree(context: Context): Boolean = isUnlocked(context)

    fun openMarketPage(activity: Activity, marketUri: Uri?) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, marketUri))
        } catch (e: ActivityNotFoundException) {
            // no store app on this device
        }
    }

    companion object {
        private val PRODUCT_MASKS: Map<String, Int> = emptyMap()
    }
}
