/*
 * Runnable that calls one of two static no-argument methods chosen by actionId: 0 calls
 * AlarmManagerSchedulerBroadcastReceiver.a, and every other value calls
 * AndroidComposeView.Companion.a.
 */
package unnamed;

import androidx.compose.ui.platform.AndroidComposeView;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class SwitchRunnable2 implements Runnable {
    public final int actionId;

    public SwitchRunnable2(int actionId) {
        this.actionId = actionId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.actionId) {
            case 0:
                AlarmManagerSchedulerBroadcastReceiver.a();
                return;
            default:
                AndroidComposeView.Companion.a();
                return;
        }
    }
}
