package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.miberen.mapapp.lrt.LongRunningTask;

/**
 * Binder interface for queuing and tracking long-running tasks. Only cancel, isIdle and
 * unregisterCallback declare RemoteException.
 */
public interface ILongRunningTaskService extends IInterface {
    boolean cancel(String id) throws RemoteException;

    LongRunningTask getTask();

    boolean isIdle() throws RemoteException;

    boolean isRunning(String id);

    int enqueue(LongRunningTask task);

    void registerCallback(LongRunningTaskCallback callback);

    void unregisterCallback(LongRunningTaskCallback callback) throws RemoteException;
}
