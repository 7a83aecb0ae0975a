package unnamed;

import java.util.ArrayList;

/**
 * Receives the loaded product overviews, or the message of a failed load.
 */
public interface ProductsLoadListener {
    void onItemsLoaded(ArrayList productOverviews);

    void onError(String errorMsg);
}
