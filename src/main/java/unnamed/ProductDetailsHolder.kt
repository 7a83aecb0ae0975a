package unnamed

import androidx.compose.ui.text.AnnotatedString

/**
 * One product of the shop list as the shop screen shows it: the texts of its card and the store
 * product behind it.
 *
 * @property title the product's title.
 * @property description the product's description.
 * @property subtitle the product kind as text.
 * @property note the sales region.
 * @property cta the price, shown on the buy button.
 */
class ProductDetailsHolder(
    val title: String,
    val description: String,
    val subtitle: String,
    val note: String,
    val cta: AnnotatedString
) {
    /** The store product and its purchase, if any; set after construction. */
    @JvmField
    var product: ProductWrapper? = null
}
