package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

/**
 * The code of {@link MultiModeReceiver} that the build's MultiModeReceiver no longer has, moved
 * here unchanged from the first commit's MultiModeReceiver: R8 merged library classes with it
 * under one name, and the build keeps only its app branches. It holds branch 1 of onReceive() and
 * one constructor. Each block keeps its first-commit lines and order; the comment before it names
 * the first-commit line and the members it stood in. Nothing of the app builds them, so this file
 * stays out of the build.
 */
final class MultiModeReceiverLibraryKinds {

    // MultiModeReceiver line 45, in: public final class MultiModeReceiver
    /**
     * Shortcut for a tile cache manager, always mode 1.
     */
    public MultiModeReceiver(TileCacheManager parent) {
        super();
        this.mode = 1;
        this.target = parent;
    }

    // MultiModeReceiver line 100, in: public final class MultiModeReceiver > public final void onReceive(Context context, Intent intent) > switch (mode)
            case 1:
                TileCacheManager tileCacheManager = (TileCacheManager) this.target;
                if (intent != null) {
                    String action = intent.getAction();
                    if ("android.intent.action.AIRPLANE_MODE".equals(action)) {
                        // Without a "state" extra nothing is sent, so the handler never sees a
                        // guessed default.
                        if (intent.hasExtra("state")) {
                            int state = intent.getBooleanExtra("state", false) ? 1 : 0;
                            Handler handler = tileCacheManager.handler;
                            // Message 10 carries the airplane-mode state in arg1: 1 for on, 0 for
                            // off.
                            handler.sendMessage(handler.obtainMessage(10, state, 0));
                        }
                    } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                        StringBuilder logBuilder = LogUtil.sharedBuilder;

                        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                        // This is null when no network is active. It is passed unchanged as the
                        // obj of message 9, so the handler must accept null.
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

                        Handler retry2 = tileCacheManager.handler;
                        retry2.sendMessage(retry2.obtainMessage(9, activeNetworkInfo));
                    }
                }
                break;
}
