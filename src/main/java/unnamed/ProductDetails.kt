package unnamed

import com.android.billingclient.api.ProductDetails as StoreProductDetails

/**
 * A product of the shop as it is listed: its title, description and the sales region it covers,
 * and the Play Billing product behind it ([store]), whose type and subscription offers the shop
 * screen reads. Without a store product both read null.
 */
class ProductDetails(
    @JvmField var title: String?,
    @JvmField var description: String?,
    @JvmField var region: String?,
    @JvmField val store: StoreProductDetails?
) {
    val productType: String?
        get() = store?.productType

    val subscriptionOfferDetails: List<StoreProductDetails.SubscriptionOfferDetails>?
        get() = store?.subscriptionOfferDetails
}
