/*
 * Immutable latitude/longitude pair with value equality, hashing and an ordering, optionally
 * range-checked on construction.
 */
package unnamed;

import java.util.Objects;
import java.util.regex.Pattern;

import org.mapsforge.core.util.LatLongUtils;
import org.mapsforge.core.util.Parameters;

/** An immutable point given by latitude and longitude, ordered by longitude first. */
public final class GeoPoint implements Comparable {

  private static final Pattern WKT_POINT_PATTERN =
      Pattern.compile(".*POINT\\s?\\(([\\d\\.]+)\\s([\\d\\.]+)\\).*");

  public final double latitude;

  public final double longitude;

  /**
   * Range checks run only when Parameters.VALIDATE_COORDINATES is set; otherwise any double, NaN
   * included, is stored as given.
   */
  public GeoPoint(double lat, double lng) {
    if (Parameters.VALIDATE_COORDINATES) {
      LatLongUtils.validateLatitude(lat);
    }
    this.latitude = lat;
    if (Parameters.VALIDATE_COORDINATES) {
      LatLongUtils.validateLongitude(lng);
    }
    this.longitude = lng;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof GeoPoint)) {
      return false;
    }
    GeoPoint other = (GeoPoint) obj;
    // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches how the
    // boxed values hash in Objects.hash.
    return Double.compare(latitude, other.latitude) == 0
        && Double.compare(longitude, other.longitude) == 0;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(latitude, longitude);
  }

  @Override
  public final String toString() {
    return "latitude=" + latitude + ", longitude=" + longitude;
  }

  @Override
  public final int compareTo(Object obj) {
    // Longitude decides first and latitude breaks ties: (10, 5) sorts before (0, 6) because 5 < 6.
    // A NaN on an axis fails both tests and counts as a tie there.
    GeoPoint otherLL = (GeoPoint) obj;
    return this.longitude > otherLL.longitude
        ? 1
        : this.longitude < otherLL.longitude
            ? -1
            : this.latitude > otherLL.latitude ? 1 : this.latitude < otherLL.latitude ? -1 : 0;
  }
}
