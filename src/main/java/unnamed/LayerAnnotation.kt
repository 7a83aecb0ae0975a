package unnamed

import androidx.annotation.StringRes

/**
 * The annotation (copyright and source text) of a layer, given as a string resource.
 *
 * @param textResId the string resource of the text.
 * @param isHtml whether the text holds HTML markup.
 */
class LayerAnnotation(@StringRes val textResId: Int, val isHtml: Boolean = false)
