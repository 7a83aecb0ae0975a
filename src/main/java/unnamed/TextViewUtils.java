package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.Html;
import android.widget.TextView;

import com.miberen.germany.R;

import java.io.File;

/**
 * Text and thumbnail helpers for list rows and legend views.
 */
public final class TextViewUtils {

    /**
     * Shows text in the view, as HTML when isHtml is set; blank text shows the null value text.
     */
    public static void setText(TextView textView, String text, boolean isHtml) {
        if (text == null || text.trim().isEmpty()) {
            textView.setText(textView.getContext().getString(R.string.null_value));
            return;
        }
        textView.setText(isHtml ? Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT) : text);
    }

    /**
     * The photo file as a square thumbnail of size pixels per side; null when it does not decode.
     */
    public static Bitmap loadThumbnail(Context context, File file, int size) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, size, size, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
