/*
 * A factory contract: create builds a ThemeOption from a Context, a PendingTileRequest, a list, a
 * count and three flags. The contract also binds a listener, lists names for a user, prepares with
 * a request and list, and reports a kind, pool size and retry count.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import kotlin.jvm.functions.Function1;

public interface ServiceFactory2 {
    void bindListener(Context context, Function1 function1);

    ThemeOption create(Context context, PendingTileRequest authzHeader, List decoder, int pipeline, boolean sigDecoder, boolean realtime, boolean omitPktlen);

    // Flag 8 in the mask replaces the given count with 1.
    static ThemeOption createWithDefaults(ServiceFactory2 factory, Context context, PendingTileRequest authzHeader, List hashAlgorithms, int pipeline, boolean realtime, int mask) {
        // For example, mask 8 with a count of 4 passes 1, and mask 0 passes 4. The caller's
        // realtime flag goes in as the fifth argument, and the last two flags are fixed to false.
        return factory.create(context, authzHeader, hashAlgorithms, (mask & 8) != 0 ? 1 : pipeline, realtime, false, false);
    }

    List listNames(Context context, String user);

    void prepare(Context context, PendingTileRequest authzHeader, List hostKeyAlgorithms);

    int getKind();

    int getPoolSize();

    int getRetryCount();
}
