/*
 * Prints a prepared help file through the Android print framework by copying its bytes unchanged
 * into the output descriptor. Layout reports a document titled with the activity's Help string and
 * of unknown page count, unless the request was cancelled. Write copies the whole file and reports
 * all pages as written. Any failure, including a missing file, is reported as a write failure
 * carrying the exception's message.
 */
package unnamed;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import com.miberen.germany.R;
import com.miberen.mapapp.HelpActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public final class HelpPrintAdapter extends PrintDocumentAdapter {
    public final HelpActivity activity;
    public final File file;

    public HelpPrintAdapter(final HelpActivity activity, final File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onLayout(final PrintAttributes printAttributes, final PrintAttributes printAttributes2, final CancellationSignal cancellationSignal, final LayoutResultCallback layoutResultCallback, final Bundle bundle) {
        // Cancellation is checked only during layout; onWrite never looks at its own signal.
        if (cancellationSignal.isCanceled()) {
            layoutResultCallback.onLayoutCancelled();
            return;
        }
        // Passing
        // true reports the layout as changed.
        final PrintDocumentInfo build = new PrintDocumentInfo.Builder(this.activity.getString(R.string.Help)).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();
        layoutResultCallback.onLayoutFinished(build, true);
    }

    @Override
    public void onWrite(final PageRange[] array, final ParcelFileDescriptor parcelFileDescriptor, final CancellationSignal cancellationSignal, final WriteResultCallback writeResultCallback) {
        try {
            // The requested page ranges are ignored, and the full file is copied each time.
            LocationProvider2.copy(new FileInputStream(this.file), new FileOutputStream(parcelFileDescriptor.getFileDescriptor()));
            writeResultCallback.onWriteFinished(new PageRange[] { PageRange.ALL_PAGES });
        } catch (FileNotFoundException ex) {
            int level = Constants.debugLevel;
            writeResultCallback.onWriteFailed(ex.getMessage());
        } catch (Exception ex) {
            int level = Constants.debugLevel;
            writeResultCallback.onWriteFailed(ex.getMessage());
        }
    }
}
