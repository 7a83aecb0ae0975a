package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.SnackbarKt
import androidx.compose.runtime.Composer

/**
 * The snackbar kind of [CachedDataComposable], moved here unchanged: it is a lambda of the
 * compose-material library (R8 merged it with the app's lambdas), calling a function the library
 * does not make public, and nothing of the app calls it. So this file stays out of the build.
 */
class CachedDataComposableLibraryKinds(
    private val label: String?,
    private val slot: Int
) {

    /**
     * Passes label, the scope, the caller's composer and the changed mask through, and returns
     * SnackbarKt.e's result.
     */
    fun snackbarContent(rowScope: RowScope, composer: Composer, changed: Int): Any? =
        SnackbarKt.e(label, rowScope, composer, changed)
}
