/*
 * Builds a LocationProvider2 from a WaypointThumbProvider; creation may fail with
 * GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface KeyFactory2 {
    LocationProvider2 createKey(WaypointThumbProvider waypointThumbProvider) throws GeneralSecurityException;
}
