/*
 * Follows one SplitInstallManager session and exposes its progress, errors and completion through
 * LiveData. The constructor takes the manager from the shared SplitInstallHolder and registers
 * this object as its listener. onCleared unregisters it, so updates stop once the view model is
 * cleared. onStateUpdate drops every update whose session id differs from sessionId. For a
 * matching update it either advances the progress, posts an error, or on install calls the
 * holder's installListener and then sets completedLive.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.miberen.germany.R;

import java.util.concurrent.CancellationException;

public final class DynamicFeatureInstallViewModel extends AndroidViewModel implements SplitInstallStateUpdatedListener {
    public final MutableLiveData completedLive;
    public final MutableLiveData errorLive;
    public final MutableLiveData progressLive;
    public final MutableLiveData sessionLive;
    /**
     * Last byte count kept: the downloaded bytes while downloading, and the total once installed.
     */
    public long bytesDownloaded;
    /**
     * Starts at -1. Only updates with this id are handled, so it has to hold the started session's
     * id before that session's updates are wanted.
     */
    public int sessionId;
    /**
     * Passed to installListener on install. A null name is sent as an empty string.
     */
    public String moduleName;
    public final SplitInstallManager installManager;
    public final SplitInstallHolder splitInstallHolder;

    @Override
    public final void onCleared() {
        super.onCleared();
        this.installManager.unregisterListener(this);
    }

    @Override
    public final void onStateUpdate(SplitInstallSessionState state) {
        if (state.sessionId() == this.sessionId) {
            // DOWNLOADING (2), INSTALLED (5), FAILED (6) and CANCELED (7) are handled. Other
            // statuses leave the live data unchanged.
            switch (state.status()) {
                case SplitInstallSessionStatus.DOWNLOADING:
                    this.bytesDownloaded = state.bytesDownloaded();
                    // Both longs are cast to float first, so the division is not integer division.
                    // Example: 25 of 100 bytes gives 0.25 rather than 0.
                    this.progressLive.setValue((float) state.bytesDownloaded() / (float) state.totalBytesToDownload());
                    break;
                case SplitInstallSessionStatus.INSTALLED:
                    // Progress is forced to 1.0 and the byte count to the total, even if the last
                    // downloading update reported less.
                    this.progressLive.setValue(1.0F);
                    this.bytesDownloaded = state.totalBytesToDownload();
                    // The callback runs before completedLive turns true, and it is skipped when
                    // the holder has no listener.
                    CompletionCallback cc = this.splitInstallHolder.installListener;
                    if (cc != null) {
                        String name = this.moduleName;
                        cc.invoke(name != null ? name : "");
                    }

                    this.completedLive.setValue(true);
                    break;
                case SplitInstallSessionStatus.FAILED:
                    // The session's error code travels inside the exception to observers of
                    // errorLive.
                    this.errorLive.setValue(new SplitInstallException(state.errorCode()));
                    break;
                case SplitInstallSessionStatus.CANCELED:
                    // A cancelled session has no error code, so the message says it was cancelled.
                    this.errorLive.setValue(new CancellationException(this.getApplication().getString(R.string.op_cancelled)));
                    break;
            }

        }
    }

    public DynamicFeatureInstallViewModel(Application application) {
        super(application);
        SingletonHolder holder = SplitInstallHolder.holder;
        Context appContext = this.getApplication().getApplicationContext();
        // getInstance receives the application context rather than the Application object itself.
        splitInstallHolder = (SplitInstallHolder)holder.getInstance(appContext);
        this.installManager = this.splitInstallHolder.splitInstallManager;
        this.sessionId = -1;
        // This registration is undone only in onCleared.
        this.installManager.registerListener(this);
        this.sessionLive = new MutableLiveData();
        this.progressLive = new MutableLiveData();
        this.errorLive = new MutableLiveData();
        // completedLive starts as false, while the other three hold no value until set.
        this.completedLive = new MutableLiveData(false);
    }
}
