package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Card
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/**
 * Create a dialog composable for asking for a new folder's name or a string value in general.
 *
 * @param defaultValue The default string value.
 * @param confirm The lambda called when the "OK" button is pressed. The parameter for the lambda is the
 * current value of the name text field.
 * @param close The lambda called when the "Cancel" button is pressed or the dialog is dismissed.
 */
@Composable
fun NewFolderNameDialog(
    defaultValue: String,
    confirm: (String) -> Unit,
    close: () -> Unit
) {
    // remember keeps the edited value across recompositions. defaultValue is read only on first
    // composition, so later changes to it do not reset the field.
    val nameState = remember {
        mutableStateOf(TextFieldValue(defaultValue))
    }
    val focusRequester = FocusRequester()

    // Dismissing through back or an outside tap calls close, the same as Cancel.
    Dialog(onDismissRequest = close) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(16.dp)
        ) {
            Column(
                modifier = Modifier.padding(16.dp)
            ) {
                // The whole TextFieldValue is stored so that cursor and selection survive edits.
                // BasicTextField takes no theme color by default, so onSurface is set explicitly.
                BasicTextField(
                    value = nameState.value,
                    onValueChange = {
                        nameState.value = it
                    },
                    singleLine = true,
                    textStyle = LocalTextStyle.current.copy(color = MaterialTheme.colorScheme.onSurface),
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .fillMaxWidth()
                )
                Spacer(modifier = Modifier.height(16.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    TextButton(onClick = { close() }) {
                        Text(text = stringResource(id = android.R.string.cancel))
                    }
                    // confirm gets the text exactly as typed, possibly empty, and does not call
                    // close, so the caller decides whether the dialog goes away.
                    TextButton(onClick = { confirm(nameState.value.text) }) {
                        Text(text = stringResource(id = android.R.string.ok))
                    }
                }
            }
        }
    }
}
