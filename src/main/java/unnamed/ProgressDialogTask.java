package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.miberen.germany.R;

/**
 * A background task that shows a progress dialog on its activity while it runs: the dialog is
 * shown before the background step and closed when the result arrives. Subclasses change the
 * dialog text through progressDialog.
 */
public abstract class ProgressDialogTask extends AsyncTask {
    public final FragmentActivity fragmentActivity;
    /** Whether the user may close the dialog (the task itself goes on). */
    public final boolean cancelable;
    public ProgressDialogFragment progressDialog;

    public ProgressDialogTask(FragmentActivity activity, boolean cancelable) {
        fragmentActivity = activity;
        this.cancelable = cancelable;
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogFragment dialog = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString("msg", fragmentActivity.getString(R.string.loading_please_wait));
        dialog.setArguments(args);
        dialog.setCancelable(cancelable);
        // Shown at once, so its message view exists when the first progress arrives.
        dialog.showNow(fragmentActivity.getSupportFragmentManager(), "frg_pgr");
        progressDialog = dialog;
    }

    @Override
    protected void onPostExecute(Object result) {
        ProgressDialogFragment dialog = progressDialog;
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }
}
