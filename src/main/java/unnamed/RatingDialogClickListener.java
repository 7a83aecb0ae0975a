/*
 * Click handler for the rating dialog whose kind, not the clicked button index, picks the action.
 * Kind 0 opens the app's store link and records that the app was rated, both in the rating
 * preferences and in the default preferences. Kind 1 records that the user should not be asked
 * again. Any other kind records an ask-later flag with the current time and raises
 * RatingDialogFragment's static askLater flag.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

public final class RatingDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RatingDialogFragment owner;

    public RatingDialogClickListener(RatingDialogFragment fragment, int i) {
        this.kind = i;
        this.owner = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Fragment fragment = this.owner;
        switch (kind) {
            case 0:
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    try {
                        // If no activity can handle the link, the exception is ignored and the
                        // rated flags are still written below.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppSettings.getAppLink(activity, false))));
                    } catch (ActivityNotFoundException e) {
                        // no store app on this device
                    }
                    Context appCtx = activity.getApplicationContext();
                    if (appCtx != null) {
                        String prefsTag = "rating";
                        // All three kinds share the "rating" preferences
                        // file.
                        SharedPreferences prefs = appCtx.getSharedPreferences(prefsTag, Context.MODE_PRIVATE);
                        // apply writes in the background, so the click does not wait on disk I/O.
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putBoolean("rated", true);
                        edit.apply();
                        // The same fact also goes into the default preferences, under a different
                        // key.
                        SharedPreferences defPrefs = PreferenceManager.getDefaultSharedPreferences(appCtx);
                        SharedPreferences.Editor edit2 = defPrefs.edit();
                        edit2.putBoolean("app_rated", true);
                        edit2.apply();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // A fragment with no context gets nothing saved.
                Context ctx = fragment.getContext();
                if (ctx != null) {
                    String prefsTag2 = "rating";
                    SharedPreferences prefs2 = ctx.getSharedPreferences(prefsTag2, Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit3 = prefs2.edit();
                    edit3.putBoolean("dont_ask", true);
                    edit3.apply();
                    return;
                }
                return;
            default:
                Context ctx2 = fragment.getContext();
                if (ctx2 != null) {
                    String prefsTag3 = "rating";
                    SharedPreferences prefs3 = ctx2.getSharedPreferences(prefsTag3, Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit4 = prefs3.edit();
                    // The flag and its millisecond timestamp go through one editor, so a single
                    // apply writes both together.
                    edit4.putBoolean("ask_later", true).putLong("ask_later_ts", System.currentTimeMillis());
                    edit4.apply();
                }
                // Set even when no context was available, and static, so it holds for every
                // RatingDialogFragment in the process.
                RatingDialogFragment.askLater = true;
                return;
        }
    }
}
