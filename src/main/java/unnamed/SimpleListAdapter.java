package unnamed;

import android.content.Context;

import java.util.ArrayList;

/**
 * Adds no behaviour of its own and passes all arguments straight to AbstractKeyManager.
 */
public final class SimpleListAdapter extends AbstractKeyManager {

    public SimpleListAdapter(Context ctx, ArrayList items, ArrayList values, String defaultName) {
        super(ctx, items, values, defaultName);
    }
}
