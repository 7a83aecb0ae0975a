package unnamed;

import android.location.Location;
import android.location.LocationListener;

/**
 * Listener an AndroidLocationProvider registers for one provider (0 GPS, 1 network); hands each
 * fix on to the provider's listener.
 */
public final class ProviderLocationListener implements LocationListener {
    public final AndroidLocationProvider provider;
    public final int kind;

    public ProviderLocationListener(AndroidLocationProvider provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public void onLocationChanged(Location location) {
        provider.onLocationChanged(location);
    }
}
