package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.miberen.germany.R

/**
 * Parts of the recovery start screen (SwitchLambda kind 21).
 */
object RecoveryStartComposables {

    /** Shown while the screen waits, recovers and starts the app again. */
    @JvmField
    val content: @Composable () -> Unit = {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(text = stringResource(R.string.loading_please_wait))
        }
    }
}
