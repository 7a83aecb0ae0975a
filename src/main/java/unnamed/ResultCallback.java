/*
 * Reports the outcome of a load as either a list of items or an error message.
 */
package unnamed;

import java.util.ArrayList;

public interface ResultCallback {
    void onItemsLoaded(ArrayList items);

    void onError(String message);
}
