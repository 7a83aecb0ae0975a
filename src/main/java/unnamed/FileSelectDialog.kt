package unnamed

import android.content.Context
import android.view.View
import java.io.File

/**
 * A dialog that lets the user pick a file and acts on it with its action button.
 */
interface FileSelectDialog {
    var selectedFile: File?
    val actionButton: View?

    fun onFileSelected(ctx: Context, file: File)
}
