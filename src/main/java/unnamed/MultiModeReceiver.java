/*
 * Routes broadcasts to one of several owners, chosen by an integer mode fixed at construction. The
 * branches handle download completion for a progress dialog, layer retries once connectivity
 * returns, cancelling a long-running task, opening a downloaded mapsforge file, and
 * tracking-service notification actions. Each branch reads only the intent's action and extras and
 * calls into the owner held in target, so the receiver keeps no state beyond that pair. The
 * mapsforge branch is the longest: it turns a document, content or file URI into a file path, and
 * starts the local rendered map screen only if that file exists.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;

import com.miberen.mapapp.AddLocalRenderedMapActivity;
import com.miberen.mapapp.MapApplication;
import com.miberen.mapapp.TiledMapLayer;
import com.miberen.mapapp.TrackingService;
import com.miberen.mapapp.lrt.LongRunningTaskService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * One receiver serving several owners. The mode picks the branch and how target is cast: 0
 * DownloadProgressDialog, 2 LayerDatabase, 3 LongRunningTaskService, 4
 * MapApplication, any other TrackingService. A mismatched pair throws ClassCastException on the
 * first broadcast.
 */
public final class MultiModeReceiver extends BroadcastReceiver {
    /**
     * Owner that the branch acts on. It is cast on each broadcast, not at construction, so the
     * constructor accepts any object.
     */
    public final Object target;
    /**
     * Selects the branch in onReceive. Both fields are final, so a receiver keeps one role for its
     * whole lifetime.
     */
    public final int mode;

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (mode) {
            case 0:
                // The getClass() calls throughout act as null checks: a null context or intent
                // throws NullPointerException here, before any work is done.
                context.getClass();
                intent.getClass();
                String dialogAction = intent.getAction();
                if (dialogAction != null) {
                    // The hash case labels only narrow the action. The equals check inside each
                    // case decides, so an action with a matching hash but different text does
                    // nothing.
                    switch (dialogAction.hashCode()) {
                        case 784529779:
                            // A failed download leaves the dialog as it is; only completion leads
                            // to an action.
                            dialogAction.equals("ADOWNLOAD_FAILED");
                            break;
                        case 1038949615:
                            if (dialogAction.equals("ADOWNLOAD_COMPLETE")) {
                                DownloadProgressDialog this_ = (DownloadProgressDialog) this.target;

                                // With finishOnDownloadFinish set, the host activity is finished. A
                                // dialog with no activity does nothing.
                                if (this_.finishOnDownloadFinish) {
                                    Activity hostActivity = this_.getActivity();
                                    if (hostActivity != null) {
                                        hostActivity.finish();
                                    }
                                } else {
                                    // Otherwise the progress view posts a DeferredActionRunner in
                                    // mode 0, which runs on the view's UI thread one second (1000
                                    // ms) later.
                                    View e = this_.tvPgr0;
                                    if (e != null) {
                                        e.postDelayed(new DeferredActionRunner(this_,
                                                        0),
                                                1000L);
                                    } else {
                                        // tvPgr0 is a late-initialised property. Reading it before
                                        // the dialog's views exist throws
                                        // UninitializedPropertyAccessException instead of posting.
                                        Intrinsics.throwUninitializedPropertyAccessException("tvPgr0");
                                        throw null;
                                    }
                                }
                            }
                            break;
                    }
                }
                break;
            case 2:
                LayerDatabase layerDatabase = (LayerDatabase) this.target;
                // Layers waiting for a retry. The set is read on every broadcast and is only
                // iterated, never changed, by this branch.
                HashSet retryLayers = layerDatabase.retryLayers;

                context.getClass();

                // noConnectivity is the boolean extra that connectivity broadcasts set when the
                // network is lost. Retries run only when a broadcast does not report a loss and
                // layers are pending; a null intent does nothing.
                if ((intent != null) && !intent.getBooleanExtra
                        ("noConnectivity", false) && !retryLayers.isEmpty()) {
                    Iterator iterator = retryLayers.iterator();
                    iterator.getClass();

                    // Each pending layer reruns postInit with the database's context and the
                    // database itself. Whether the layer then leaves the set is decided by
                    // postInit.
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        next.getClass();
                        TiledMapLayer tiledMapLayer = (TiledMapLayer) next;
                        Context context_ = layerDatabase.context;
                        context_.getClass();
                        tiledMapLayer.postInit(context_, layerDatabase);
                    }
                }
                break;
            case 3:
                context.getClass();
                // binder may be null. Without it, or without an intent, the broadcast is ignored.
                LongRunningTaskBinder job = ((LongRunningTaskService) this.target).binder;
                if (job != null && intent != null) {
                    try {
                        // keeps the RemoteException handler legal for javac
                        if (false) {
                            throw (RemoteException) null;
                        }
                        String action = intent.getAction();
                        // Only the exact action stop_Task cancels, and only when a task_id extra
                        // is present. For example, task_id "t1" calls cancel("t1").
                        if (action != null && action.hashCode() == 1629162434 && action.equals("stop_Task")) {
                            String stringExtra = intent.getStringExtra("task_id");
                            if (stringExtra != null) {
                                job.cancel(stringExtra);
                            }
                        }
                    } catch (RemoteException e2) {
                        // A RemoteException from the binder is swallowed, so a failed cancel does
                        // not crash the receiver.
                        int logLevel = Constants.LOG_LEVEL;
                    }
                }
                break;
            case 4:
                context.getClass();
                intent.getClass();
                String appAction = intent.getAction();
                if (appAction != null) {
                    switch (appAction.hashCode()) {
                        case 784529779:
                            appAction.equals("ADOWNLOAD_FAILED");
                            break;
                        case 1038949615:
                            if (appAction.equals("ADOWNLOAD_COMPLETE")) {
                                MapApplication _this = (MapApplication) this.target;
                                BaseBundle extras = intent.getExtras();
                                // Only downloads whose contentTypeId extra is exactly mapsforge
                                // are handled. areEqual also accepts a missing extra and simply
                                // compares unequal.
                                if (extras != null && Intrinsics.areEqual
                                        (extras.getString("contentTypeId"), "mapsforge")) {
                                    String filePath = null;
                                    String uriString = extras.getString("uriString");
                                    // The uriString extra is parsed into a Uri. The chain below
                                    // sets filePath only for the recognised authorities and
                                    // schemes and leaves it null otherwise.
                                    Uri uri = Uri.parse(uriString);
                                    uri.getClass();
                                    // Document URIs are dispatched on their authority: external
                                    // storage, downloads or media. Any other authority leaves
                                    // filePath null.
                                    if (DocumentsContract.isDocumentUri(_this, uri)) {
                                        if ("com.android.externalstorage.documents".equals
                                                        (uri.getAuthority())) {
                                            String docId = DocumentsContract.getDocumentId(uri);
                                            docId.getClass();

                                            // The document id is split on colons. For example,
                                            // primary:maps/alps.map gives [primary,
                                            // maps/alps.map].
                                            Pattern compile = Pattern.compile(":");
                                            compile.getClass();
                                            CharSequence input = docId;
                                            int startIndex = 0;
                                            Matcher regex = compile.matcher(input);
                                            // With no colon in the id, the whole id becomes the
                                            // single part.
                                            if (!regex.find()) {
                                                List parts = CollectionsKt.listOf
                                                        (input.toString());
                                                Object collection = CollectionsKt.emptyList();
                                                // Trailing empty parts are dropped: the loop scans
                                                // back to the last non-empty part and keeps the
                                                // parts up to it. For example, [primary, maps, ""]
                                                // becomes [primary, maps].
                                                if (!parts.isEmpty()) {
                                                    ListIterator partsIterator =
                                                            parts.listIterator(parts.size());
                                                    do {
                                                        if (!partsIterator.hasPrevious()) {
                                                            break;
                                                        }

                                                        String next = (String) partsIterator.previous();
                                                        if (next.length() != 0) {
                                                            collection = CollectionsKt.take(parts, partsIterator.nextIndex() + 1);
                                                            break;
                                                        }

                                                    } while (true);
                                                }

                                                String[] strArray = (String[]) ((Collection) collection).toArray(new String[0]);
                                                // Only the primary volume is resolved, with a
                                                // case-insensitive match. The path is built from the
                                                // external storage directory, "/" and the second
                                                // part; other volumes leave filePath null.
                                                if ("primary".equalsIgnoreCase(strArray[0])) {
                                                    filePath = PathBuilderHelpers2.concat(Environment.getExternalStorageDirectory().toString(), "/", strArray[1]);
                                                }
                                            } else {
                                                // Each colon ends a part, and the text after the
                                                // last colon is added at the end. So a:b:c yields
                                                // three parts, and a trailing colon yields an empty
                                                // last part that the trimming below removes.
                                                ArrayList list = new ArrayList(10);
                                                do {
                                                    list.add(input.subSequence(startIndex, regex.start()).toString());
                                                    startIndex = regex.end();
                                                } while (regex.find());
                                                list.add(input.subSequence(startIndex, input.length()).toString());
                                                Object collection = CollectionsKt.emptyList();
                                                // Applies the same trailing-empty trimming as the
                                                // no-colon path before the volume check.
                                                if (!list.isEmpty()) {
                                                    ListIterator partsIterator = list.listIterator(list.size());
                                                    do {
                                                        if (!partsIterator.hasPrevious()) {
                                                            break;
                                                        }

                                                        String last = (String) partsIterator.previous();
                                                        if (last.length() != 0) {
                                                            collection = CollectionsKt.take(list, partsIterator.nextIndex() + 1);
                                                            break;
                                                        }

                                                    } while (true);
                                                }

                                                String[] strArray = (String[]) ((Collection) collection).toArray
                                                        (new String[0]);
                                                if ("primary".equalsIgnoreCase(strArray[0])) {
                                                    filePath = PathBuilderHelpers2.concat(Environment.getExternalStorageDirectory().toString(), "/", strArray[1]);
                                                }
                                            }
                                        } else if ("com.android.providers.downloads.documents".equals
                                                        (uri.getAuthority())) {
                                            String id1 = DocumentsContract.getDocumentId(uri);
                                            Uri value = Uri.parse("content://downloads/public_downloads");
                                            // A "raw:" document id carries the file path itself. A
                                            // numeric id is resolved through the public downloads,
                                            // and any other id is queried on the document URI.
                                            if (id1 != null && id1.startsWith("raw:")) {
                                                // The four-character prefix is cut off. For example,
                                                // raw:/storage/emulated/0/Download/alps.map yields
                                                // /storage/emulated/0/Download/alps.map.
                                                filePath = id1.substring(4);
                                            } else {
                                                try {
                                                    Number longId = Long.valueOf(id1);
                                                    longId.getClass();
                                                    Uri contentUri1 = ContentUris.withAppendedId(value, longId.longValue());
                                                    contentUri1.getClass();
                                                    filePath = DialogUtils.getDataColumn(_this, contentUri1, null, null);
                                                } catch (NumberFormatException e3) {
                                                    filePath = DialogUtils.getDataColumn(_this, uri, null, null);
                                                }
                                            }
                                        } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                                            // Media ids have the form type:id, for example
                                            // image:42. They are split and trimmed the same way as
                                            // external storage ids.
                                            String contentId = DocumentsContract.getDocumentId(uri);
                                            contentId.getClass();
                                            Pattern docPattern = Pattern.compile(":");
                                            docPattern.getClass();
                                            CharSequence input = contentId;
                                            int startIndex = 0;
                                            Matcher regex = docPattern.matcher(input);
                                            if (!regex.find()) {
                                                List parts = CollectionsKt.listOf
                                                        (input.toString());
                                                Object collection = CollectionsKt.emptyList();
                                                if (!parts.isEmpty()) {
                                                    ListIterator rit = parts.listIterator(parts.size());
                                                    do {
                                                        if (!rit.hasPrevious()) {
                                                            break;
                                                        }
                                                        String last = (String) rit.previous();
                                                        if (last.length() != 0) {
                                                            collection = CollectionsKt.take(parts, rit.nextIndex() + 1);
                                                            break;
                                                        }
                                                    } while (true);
                                                }
                                                String[] strArray = (String[]) ((Collection) collection).toArray(new String[0]);
                                                String type = strArray[0];
                                                // The type selects the media collection: audio,
                                                // image or video. The hash comparisons only narrow
                                                // the choice and equals confirms it; any other type
                                                // leaves contentUri, and so filePath, null.
                                                int hash = type.hashCode();
                                                Uri contentUri = null;
                                                if (hash != 93166550) {
                                                    if (hash != 100313435) {
                                                        if (hash == 112202875 && type.equals("video")) {
                                                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                                        }
                                                    } else if (type.equals("image")) {
                                                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                                    }
                                                } else if (type.equals("audio")) {
                                                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                                }
                                                // For image:42, this queries the images collection
                                                // with _id=? bound to 42 and reads the data column
                                                // of that row.
                                                if (contentUri != null) {
                                                    String selection = "_id=?";
                                                    String[] selectionArgs = new String[]{strArray[1]};
                                                    filePath = DialogUtils.getDataColumn(_this, contentUri,
                                                            selection, selectionArgs);
                                                }
                                            } else {
                                                // Same colon split and trimming as in the external
                                                // storage branch. The collection lookup below
                                                // matches the no-colon path.
                                                ArrayList list = new ArrayList(10);
                                                do {
                                                    list.add(input.subSequence(startIndex, regex.start()).toString());
                                                    startIndex = regex.end();
                                                } while (regex.find());
                                                list.add(input.subSequence(startIndex, input.length()).toString());
                                                Object collection = CollectionsKt.emptyList();
                                                if (!list.isEmpty()) {
                                                    ListIterator iterator = list.listIterator(list.size());
                                                    do {
                                                        if (!iterator.hasPrevious()) {
                                                            break;
                                                        }
                                                        String previous = (String) iterator.previous();
                                                        if (previous.length() != 0) {
                                                            collection = CollectionsKt.take(list, iterator.nextIndex() + 1);
                                                            break;
                                                        }
                                                    } while (true);
                                                }
                                                String[] strArray = (String[]) ((Collection) collection).toArray(new String[0]);
                                                String previous = strArray[0];
                                                int hash = previous.hashCode();
                                                Uri contentUri = null;
                                                if (hash != 93166550) {
                                                    if (hash != 100313435) {
                                                        if (hash == 112202875 && previous.equals("video")) {
                                                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                                        }
                                                    } else if (previous.equals("image")) {
                                                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                                    }
                                                } else if (previous.equals("audio")) {
                                                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                                }
                                                if (contentUri != null) {
                                                    String selection = "_id=?";
                                                    String[] selectionArgs = new String[]{strArray[1]};
                                                    filePath = DialogUtils.getDataColumn(_this, contentUri,
                                                            selection, selectionArgs);
                                                }
                                            }
                                        }
                                    } else {
                                        String scheme = uri.getScheme();
                                        scheme.getClass();
                                        if ("content".equalsIgnoreCase(scheme)) {
                                            filePath = DialogUtils.getDataColumn(_this, uri, null, null);
                                        } else {
                                            String scheme_ = uri.getScheme();
                                            scheme_.getClass();
                                            if ("file".equalsIgnoreCase(scheme_)) {
                                                filePath = uri.getPath();
                                            }
                                        }
                                    }
                                    int logLevel = Constants.LOG_LEVEL;
                                    // The map screen starts only when a path was resolved and the
                                    // file exists at that path; otherwise the finished download is
                                    // left alone.
                                    if (filePath != null) {
                                        File file = new File(filePath);
                                        if (file.exists()) {
                                            Intent startIntent = new Intent(_this,
                                                    AddLocalRenderedMapActivity.class);
                                            // The tile cache info class name and the absolute file
                                            // path travel as extras to
                                            // AddLocalRenderedMapActivity.
                                            startIntent.putExtra("tc_classname", "com.miberen.mapapp.mapsforge.MapsforgeTileCacheInfo");
                                            startIntent.putExtra("fpath", file.getAbsolutePath());
                                            // The caller is the application, not an activity, so
                                            // starting an activity from it requires
                                            // FLAG_ACTIVITY_NEW_TASK.
                                            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            _this.startActivity(startIntent);
                                        }
                                    }
                                }
                            }
                            break;
                    }
                }
                break;
            default:
                // The target is cast before the intent is checked, so a target of the wrong type
                // throws even when the intent is null.
                TrackingService trackingService = (TrackingService) this.target;
                TrackingBinder service = trackingService.binder;
                context.getClass();
                if (intent != null) {
                    try {
                        // keeps the RemoteException handler legal for javac
                        if (false) {
                            throw (RemoteException) null;
                        }
                        String action = intent.getAction();
                        if (action != null) {
                            // Actions are matched exactly, and an unlisted action does nothing.
                            switch (action) {
                                case "com.miberen.mapapp.ts_stop_locate_me":
                                    service.stopAll();
                                    break;
                                case "com.miberen.mapapp.ts_stop_trackrecord": {
                                    int initialFlags = TrackingBinder.NO_FLAGS;

                                    // Saving the track calls updateLocation first, then launches a
                                    // coroutine on the main dispatcher that runs
                                    // SaveTrackNotificationJob with the binder's service. The
                                    // receiver returns without waiting for that job.
                                    service.updateLocation();

                                    CoroutineDispatcher context2 = Dispatchers.getDefault();
                                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                            new SaveTrackNotificationJob(service.service, null, null));
                                    break;
                                }

                                case "com.miberen.mapapp.ts_stop_routing":
                                    service.stopRouting();
                                    break;
                                case "com.miberen.mapapp.ts_start_trackrecord":
                                    service.startTrack();
                                    break;
                                // The stop-goto action calls stopRecording on the binder.
                                case "com.miberen.mapapp.ts_stop_goto":
                                    service.stopRecording();
                                    break;
                                case "com.miberen.mapapp.ts_continue_trackrecord":
                                    service.resume();
                                    break;
                                case "com.miberen.mapapp.ts_pause_trackrecord":
                                    service.pause();
                                    break;
                            }
                        }
                    } catch (RemoteException e4) {
                        // RemoteException from any binder call is swallowed, leaving the tracking
                        // state as the failed call left it.
                        int logLevel = Constants.LOG_LEVEL;
                    }
                }
        }
    }

    /**
     * Pair each target with the mode whose cast in onReceive matches it.
     */
    public MultiModeReceiver(Object target, int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }
}
