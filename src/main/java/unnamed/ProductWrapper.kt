package unnamed

import com.android.billingclient.api.Purchase

/**
 * A product of the shop with its purchase: [purchase] is null while the product is not owned.
 */
class ProductWrapper(
    @JvmField val details: ProductDetails,
    @JvmField var purchase: Purchase?
)
