/*
 * Function that casts its argument to a SidecarDisplayFeature and returns what SidecarAdapter.b
 * yields for it.
 */
package unnamed;

import androidx.window.layout.adapter.sidecar.SidecarAdapter;
import androidx.window.sidecar.SidecarDisplayFeature;

public final class DisplayFeatureMapper implements q51 {
    @Override
    public final Object invoke(Object obj) {
        return SidecarAdapter.b((SidecarDisplayFeature) obj);
    }
}
