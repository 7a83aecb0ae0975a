/*
 * Binds a Context to TrackingService as soon as it is built, with a ServiceConnectionDispatcher of
 * kind 6 as the connection, and unbinds through unbindService2. The given listener is kept in
 * reference, while the listener field stays null here.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.miberen.mapapp.TrackingService;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * unbindService2 reads closed as "still bound", not as "closed".
 */
public final class ServiceBindingHandle {
    public final Object reference;
    public Object listener;
    public final Object callback;
    public boolean closed;
    public Object context;

    public ServiceBindingHandle(Context context, final UpdateListener listener) {
        super();
        this.context = context;
        this.reference = listener;
        this.callback = new ServiceConnectionDispatcher(this, 6);
        // Binding starts the tracking service if it is not running.
        context.bindService(new Intent(context, TrackingService.class), (ServiceConnection) this.callback, Context.BIND_AUTO_CREATE);
    }

    public void unbindService2() {
        // closed starts false, so this call does nothing until the flag has been set to true.
        if (this.closed) {
            try {
                ((Context) this.context).unbindService((ServiceConnectionDispatcher) this.callback);
            } catch (Exception ignored) {
                int logLevel = AppLog.level;
            }
            // Cleared even when unbinding threw, so a repeated call does not unbind twice.
            this.closed = false;
        }
    }
}
