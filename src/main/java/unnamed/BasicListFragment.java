package unnamed;

import androidx.fragment.app.ListFragment;

/**
 * The overlay list that CheckedTextAdapter fills (ServiceFactory mode 24 creates it): its rows show
 * the overlay titles while a controller is set.
 */
public class BasicListFragment extends ListFragment {
    public Object controller;
}
