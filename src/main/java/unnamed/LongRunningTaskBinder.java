/*
 * Implements the long-running task service both for in-process callers and over Binder, and holds
 * at most one current task. A task counts as active while its state is Running or
 * AwaitingTermination, and getTask, isRunning, isIdle and enqueue all apply that test. enqueue
 * starts the service, stamps and publishes the task, then hands it to the service's executor.
 * onTransact maps remote calls by transaction code onto these methods and writes their results to
 * the reply parcel.
 */
package unnamed;

import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.miberen.mapapp.lrt.LongRunningTask;
import com.miberen.mapapp.lrt.LongRunningTaskService;

import java.util.concurrent.Executor;

public final class LongRunningTaskBinder extends Binder implements ILongRunningTaskService {
    /**
     * Result that enqueue returns when setting up or submitting the task throws.
     */
    public static final int NONE = 0;
    /**
     * The last task given to enqueue; it stays set after that task ends, so callers test its state
     * rather than checking for null.
     */
    public LongRunningTask currentTask;
    public final LongRunningTaskService service;

    public LongRunningTaskBinder(LongRunningTaskService service) {
        this.service = service;
        attachInterface(this, "com.miberen.mapapp.lrt.ILongRunningTaskService");
    }

    @Override
    public LongRunningTask getTask() {
        // The field is read once into a local so that the null check and the state test see the
        // same task.
        LongRunningTask longRunningTask = this.currentTask;
        if (longRunningTask != null) {
            TaskState state = longRunningTask.state;
            if (state == TaskState.Running || state == TaskState.AwaitingTermination) {
                return longRunningTask;
            }
        }
        return null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void registerCallback(LongRunningTaskCallback l) {
        this.service.getCallbacks().register(l);
    }

    @Override
    public boolean cancel(String taskClsName) {
        LongRunningTask longRunningTask = this.currentTask;
        if (longRunningTask == null) {
            return false;
        }
        // Matches on class name only, whatever the task's state. areEqual treats two nulls as
        // equal, so a null name matches only a task whose class name is also null.
        if (!Intrinsics.areEqual(longRunningTask.taskClassName, taskClsName)) {
            return false;
        }
        LongRunningTask taskToCancel = this.currentTask;
        if (taskToCancel != null) {
            taskToCancel.cancel();
        }
        // true only means that the current task's name matched and cancel was called on it.
        return true;
    }

    /**
     * Synchronized so that two callers cannot both see no active task and both install their own.
     */
    @Override
    public synchronized int enqueue(LongRunningTask task) {
        LongRunningTask longRunningTask = this.currentTask;
        // Returns -2 and changes nothing while another task is active, so an active task is never
        // replaced.
        if (longRunningTask != null && (longRunningTask.state == TaskState.Running || longRunningTask.state == TaskState.AwaitingTermination)) {
            return -2;
        }
        Context appContext = this.service.getApplicationContext();
        // Starting the service, and not only binding to it, lets it keep running after its bound
        // clients leave.
        this.service.startService(new Intent(appContext, (Class<?>) LongRunningTaskService.class));
        try {
            // Steps run in this order so the task is already current and Running when listeners
            // get the started broadcast and when the executor begins running it.
            task.startTime = System.currentTimeMillis();
            task.taskService = this.service;
            this.currentTask = task;
            task.state = TaskState.Running;
            this.service.broadcastTaskStarted(task);
            Executor executor = this.service.execService;
            if (executor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("execService");
                throw null;
            }
            executor.execute(task);
            // 1 means the task was accepted and handed to the executor.
            return 1;
        } catch (Exception e) {
            // On any failure the previous current task is put back and NONE is returned.
            this.currentTask = longRunningTask;
            return NONE;
        }
    }

    @Override
    public boolean isRunning(String taskClsName) {
        // taskClsName must not be null while a task is current, because equals is called on it.
        return this.currentTask != null && taskClsName.equals(this.currentTask.taskClassName) && (this.currentTask.state == TaskState.Running || this.currentTask.state == TaskState.AwaitingTermination);
    }

    @Override
    public void unregisterCallback(LongRunningTaskCallback l) {
        this.service.getCallbacks().unregister(l);
    }

    @Override
    public boolean isIdle() {
        LongRunningTask longRunningTask = this.currentTask;
        // Idle when there is no task or its state is neither Running nor AwaitingTermination, the
        // exact negation of the test in getTask.
        return longRunningTask == null || (longRunningTask != null ? longRunningTask.state : null) != TaskState.AwaitingTermination && (longRunningTask != null ? longRunningTask.state : null) != TaskState.Running;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        LongRunningTaskCallback callback;
        // Only ordinary call codes carry the interface token, and enforceInterface throws if the
        // caller wrote a different descriptor.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("com.miberen.mapapp.lrt.ILongRunningTaskService");
        }
        // Answers with the descriptor so a client can check which interface this binder
        // implements.
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("com.miberen.mapapp.lrt.ILongRunningTaskService");
            return true;
        }
        switch (code) {
            case 1:
                if (data.readInt() == 0) {
                    enqueue(null);
                    throw null;
                }
                throw null;
            case 2:
                String cancelName = data.readString();
                boolean cancelled = cancel(cancelName);
                // The no-exception marker is written before any result, in the order a client
                // proxy reads them back.
                reply.writeNoException();
                reply.writeInt(cancelled ? 1 : 0);
                return true;
            case 3:
                LongRunningTask activeTask = getTask();
                reply.writeNoException();
                // A leading 1 or 0 tells the reader whether a parcelled task follows or null was
                // returned.
                if (activeTask != null) {
                    reply.writeInt(1);
                    activeTask.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 4:
                String runningName = data.readString();
                boolean running = isRunning(runningName);
                reply.writeNoException();
                reply.writeInt(running ? 1 : 0);
                return true;
            case 5:
                boolean idle = isIdle();
                reply.writeNoException();
                reply.writeInt(idle ? 1 : 0);
                return true;
            case 6:
                IBinder registerBinder = data.readStrongBinder();
                if (registerBinder == null) {
                    callback = null;
                } else {
                    // A callback from this process is used as it is, and a remote one is wrapped
                    // in a proxy holding its binder. A null binder passes null on.
                    IInterface registerIface = registerBinder.queryLocalInterface("com.miberen.mapapp.lrt.ILongRunningTaskServiceCallback");
                    if (registerIface == null || !(registerIface instanceof LongRunningTaskCallback)) {
                        LongRunningTaskCallbackProxy proxy = new LongRunningTaskCallbackProxy();
                        callback = proxy;
                        proxy.binder = registerBinder;
                    } else {
                        callback = (LongRunningTaskCallback) registerIface;
                    }
                }
                registerCallback(callback);
                reply.writeNoException();
                return true;
            case 7:
                // Builds the callback exactly as registration does, so a remote caller gets a new
                // proxy around the same binder.
                IBinder unregisterBinder = data.readStrongBinder();
                if (unregisterBinder == null) {
                    callback = null;
                } else {
                    IInterface unregisterIface = unregisterBinder.queryLocalInterface("com.miberen.mapapp.lrt.ILongRunningTaskServiceCallback");
                    if (unregisterIface == null || !(unregisterIface instanceof LongRunningTaskCallback)) {
                        LongRunningTaskCallbackProxy proxy = new LongRunningTaskCallbackProxy();
                        callback = proxy;
                        proxy.binder = unregisterBinder;
                    } else {
                        callback = (LongRunningTaskCallback) unregisterIface;
                    }
                }
                unregisterCallback(callback);
                reply.writeNoException();
                return true;
            default:
                // Any other code goes to Binder's default handling, which returns false for codes
                // it does not know.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
