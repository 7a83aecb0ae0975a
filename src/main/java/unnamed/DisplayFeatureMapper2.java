/*
 * Passes its argument to SidecarAdapter.d; any argument that is not a SidecarDisplayFeature throws
 * ClassCastException.
 */
package unnamed;

import androidx.window.layout.adapter.sidecar.SidecarAdapter;
import androidx.window.sidecar.SidecarDisplayFeature;

public final class DisplayFeatureMapper2 implements Function1 {
    @Override
    public final Object invoke(Object feature) {
        return SidecarAdapter.d((SidecarDisplayFeature) feature);
    }
}
