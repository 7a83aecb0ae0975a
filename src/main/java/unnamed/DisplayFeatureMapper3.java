/*
 * A function object for places that expect a q51. It casts its argument to SidecarDisplayFeature
 * and returns whatever SidecarAdapter.c produces for it.
 */
package unnamed;

import androidx.window.layout.adapter.sidecar.SidecarAdapter;
import androidx.window.sidecar.SidecarDisplayFeature;

public final class DisplayFeatureMapper3 implements q51 {

    @Override
    public final Object invoke(Object obj) {
        SidecarDisplayFeature hwDisplayFeature = (SidecarDisplayFeature) obj;
        return SidecarAdapter.c(hwDisplayFeature);
    }

}
