/*
 * Adds to ga0 an int flag that RESUMED_UPDATER changes atomically; both constructor arguments pass
 * straight to ga0.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class ResumeCompletion extends ga0 {
    public static final AtomicIntegerFieldUpdater RESUMED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ResumeCompletion.class, "_resumed$volatile");
    /**
     * Must stay a volatile int with the name given to newUpdater, or class initialization throws.
     */
    private volatile int _resumed$volatile;

    public ResumeCompletion(boolean z, Throwable th) {
        super(z, th);
    }
}
