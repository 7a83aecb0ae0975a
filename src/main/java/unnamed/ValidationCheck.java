/*
 * Base class for one check on a file that tracks whether it is running, whether it passed and a
 * detail message, and turns that state into a label, a details text and an icon. Subclasses
 * implement internalRunCheck, and runCheck wraps it: it marks the check in progress, times it,
 * records pass or fail and turns any exception into a failed result with an error detail. A new
 * check starts in progress, so its texts show the progress label until runCheck finishes.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.miberen.germany.R;

import java.io.File;

public abstract class ValidationCheck {

    /**
     * Stays false until a run returns something other than Error.
     */
    private boolean passed;
    private boolean inProgress;
    private boolean needsProVersion;
    @NonNull
    private final CheckLabel label;
    /**
     * Milliseconds of the last run that returned; left unchanged when the check throws.
     */
    private long took;
    private final String progressLabel;
    /**
     * When null, or when its text is null, the details fall back to a localized success or failure
     * word.
     */
    private CheckLabel detailsMsg;

    public ValidationCheck(@NonNull Context ctx, @NonNull CheckLabel label) {
        // Uses the localized in-progress string as the progress label.
        this(ctx, label, ctx.getString(R.string.op_in_progress));
    }

    /**
     * @param ctx A context.
     * @param label The label for the check.
     * @param progressLabel The string to show if checks are currently running.
     */
    public ValidationCheck(@NonNull Context ctx, @NonNull CheckLabel label, String progressLabel) {
        this.label = label;
        this.progressLabel = progressLabel;
        // Starts in progress so labels show the progress text before any run.
        this.inProgress = true;
    }

    /**
     * The label for this check.
     *
     * @param ctx Context.
     * @return Either a mere label or the composed String of the label, a separator
     * and the progress or failure text.
     */
    public String getLabel(@NonNull Context ctx) {
        if (getInProgress()) {
            return PathBuilderHelpers2.concat(label.text, " : ", progressLabel);
        } else {
            // With label Size, a failed check reads Size : followed by the localized failed string
            // and an exclamation mark.
            return getPassed() ? label.text : label.text + " : " + ctx.getString(R.string.failed) + "!";
        }
    }

    public @DrawableRes
    int getCheckIconResource(boolean passed) {
        // Depends only on the flag the caller passes, not on this check's state.
        return passed ? R.drawable.jk_check_green_24dp : R.drawable.ic_error_outline_red_24dp;
    }

    /**
     * Returns additional details.
     */
    @NonNull
    public String getDetails(@NonNull Context ctx) {
        // The progress label takes precedence over any stored detail message.
        if (getInProgress()) {
            return progressLabel;
        }

        CheckLabel detailMsg = this.detailsMsg;
        String details = null;
        if (detailMsg != null) {
            details = detailMsg.text;
        }
        if (details == null) {
            details = ctx.getString(getPassed() ? R.string.successful : R.string.failed);
        }

        return details;
    }

    public boolean getPassed() {
        return passed;
    }

    public void setPassed(boolean passed) {
        this.passed = passed;
    }

    public boolean getInProgress() {
        return inProgress;
    }

    public void setInProgress(boolean inProgress) {
        this.inProgress = inProgress;
    }

    @NonNull
    public final CheckLabel getLabel() {
        return label;
    }

    public final CheckLabel getDetailsMsg() {
        return detailsMsg;
    }

    public final void setDetailsMsg(CheckLabel msg) {
        this.detailsMsg = msg;
    }

    /**
     * No member of this class assigns the field, so it reads false unless a subclass overrides
     * this getter.
     */
    public boolean getNeedsProVersion() {
        return needsProVersion;
    }

    /**
     * The actual check is done here.
     *
     * @param ctx  A Context.
     * @param file The file to check.
     * @return The check result.
     */
    abstract public CheckResult internalRunCheck(@NonNull FragmentActivity ctx, @NonNull File file);

    public final CheckResult resultFromBoolean(boolean passed) {
        return passed ? CheckResult.Ok : CheckResult.Error;
    }


    public CheckResult runCheck(@NonNull FragmentActivity ctx, @NonNull File file) {
        // Set before running so that labels show progress text while the check executes.
        setInProgress(true);

        CheckResult res = CheckResult.Error;

        try {
            long start = System.currentTimeMillis();
            res = internalRunCheck(ctx, file);

            // Any result other than Error counts as passed, not only Ok.
            setPassed(res != CheckResult.Error);

            took = System.currentTimeMillis() - start;
        } catch (Exception e) {
            String msg = ServiceLocator.errorMessage(ctx.getString(R.string.error_occurred), e);
            detailsMsg = new CheckLabel(msg);
            res = CheckResult.Error;
            setPassed(false);
        } finally {
            // Runs on success and failure alike, so the check is never left in progress after
            // runCheck returns or throws.
            setInProgress(false);
        }

        return res;
    }

    /**
     * Does nothing by default; subclasses may override it to offer a resolve action.
     */
    public void startResolveAction(@NonNull FragmentActivity act, @NonNull File file) {
    }
}
