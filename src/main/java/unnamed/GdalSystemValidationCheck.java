/*
 * Validation check that reports needing the pro version. It loads a check class by name, builds it
 * with the application context and, when the instance is a ValidationCheck, runs it and keeps it
 * as the delegate for the resolve action. A failed load, a failed construction or an instance of
 * another type ends in CheckResult.Error.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.lang.reflect.Constructor;

public final class GdalSystemValidationCheck extends ValidationCheck {
    public final boolean needsProVersion = true;

    /**
     * Stays null until internalRunCheck loads a check, and while it is null startResolveAction
     * does nothing, so the check has to run before a resolve can take effect.
     */
    public ValidationCheck delegate;

    public final String checkClassName = "com.miberen.mapapp.GDALSystemCheck";

    public GdalSystemValidationCheck(Context ctx, String fileHint) {
        super(ctx, new CheckLabel(fileHint));
    }

    @Override
    public boolean getNeedsProVersion() {
        return this.needsProVersion;
    }

    @Override
    public CheckResult internalRunCheck(FragmentActivity act, File context) {
        try {
            // the real check is loaded by name and may be missing from this build
            Class<?> cls = Class.forName(this.checkClassName);
            Constructor<?> ctor = cls.getConstructor(Context.class);
            Context applicationContext = act.getApplicationContext();
            Object instance = ctor.newInstance(applicationContext);
            if ((instance instanceof ValidationCheck)) {
                this.delegate = (ValidationCheck) instance;
                return ((ValidationCheck) instance).internalRunCheck(act, context);
            }
        } catch (Exception ex) {
            int debugLevel = Constants.DEBUG_LEVEL;
        }

        return CheckResult.Error;
    }

    @Override
    public void startResolveAction(FragmentActivity act, File testDir) {
        ValidationCheck validationCheck = this.delegate;
        if ((validationCheck != null) && (validationCheck instanceof ValidationCheck)) {
            validationCheck.startResolveAction(act, testDir);
        }
    }
}
