package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import com.miberen.germany.R;

import java.io.File;

/**
 * The share button of the map-part render dialog: sends the map part that its save button wrote
 * to files/shared/map_part.png (IconClickListener kind 16); before that there is nothing to send.
 */
public final class LegendLoadTask extends AsyncTask<Void, Void, File> {
    public final Context context;

    public LegendLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected File doInBackground(Void... voids) {
        File file = new File(new File(context.getFilesDir(), "shared"), "map_part.png");
        return file.exists() ? file : null;
    }

    @Override
    protected void onPostExecute(File file) {
        if (file == null) {
            return;
        }
        Uri uri = FileProvider.getUriForFile(context, context.getString(R.string.targetPackage).concat(".SharedFilesProvider"), file);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
