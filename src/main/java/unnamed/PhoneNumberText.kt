/*
 * Shows the text through Compose; when clickable is set, a tap opens the dialer with the number
 * filled in.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle

/**
 * Shows a phone number as displayText; a clickable one opens the dialer with the number.
 */
@Composable
fun PhoneNumberText(phoneNumber: String, displayText: String, style: TextStyle, clickable: Boolean = false) {
    // Captured during composition so that the click lambda can start the activity later.
    val context = LocalContext.current
    Text(
        text = displayText,
        style = style,
        modifier = if (clickable) {
            Modifier.clickable {
                // ACTION_DIAL only opens the dialer with the tel: uri, and the user still places
                // the call.
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber")))
            }
        } else Modifier
    )
}
