package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a content URI in the app the user picks, with read access granted to it.
 */
public final class IntentHelper {
    private IntentHelper() {
    }

    /** An empty mimeType lets the receiving app ask the provider for the type. */
    public static void viewUri(Context context, Uri uri, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (mimeType.isEmpty()) {
            intent.setData(uri);
        } else {
            intent.setDataAndType(uri, mimeType);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
