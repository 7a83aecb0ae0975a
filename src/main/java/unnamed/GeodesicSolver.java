/*
 * Implements Vincenty's iterative formulas on an ellipsoid with flattening f. vincentyInverse
 * turns two coordinates into a distance plus start and end azimuths by iterating the longitude on
 * the auxiliary sphere, and distance and vincentyInverseOfPoints wrap it. vincentyDirect goes the
 * other way: it walks a distance along a starting bearing and writes the end point and end bearing
 * into a caller-supplied AGeoPoint.
 */
package unnamed;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.atan2;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;
import static java.lang.Math.tan;
import static java.lang.Math.toDegrees;
import static java.lang.Math.toRadians;

import com.miberen.mapapp.model.AGeoPoint;

public final class GeodesicSolver extends DistanceMetric {

    // WGS84 flattening
    private static final double f = 0.0033528106647474805;
    // 1 - flattening (ratio of polar to equatorial radius)
    private static final double ONE_MINUS_F = 0.9966471893352525;

    /**
     * Caps the passes of the inverse lambda loop; the direct solver's sigma loop has no such cap.
     */
    private static final int MAX_ITERATIONS = 100;
    /**
     * A change in lambda at or below this many radians ends the inverse loop.
     */
    private static final double CONVERGENCE_THRESHOLD = 1e-12;

    /**
     * Inputs are in degrees. The result is either a distance with start and end azimuths in
     * degrees within [0, 360), an all-zero result when sinSigma is exactly 0, or null after
     * MAX_ITERATIONS passes without convergence.
     */
    public static GeodesicResult vincentyInverse(double lat1, double lon1, double lat2, double lon2) {

        // Convert to radians
        double lat1Rad = toRadians(lat1);
        double lon1Rad = toRadians(lon1);
        double lat2Rad = toRadians(lat2);
        double lon2Rad = toRadians(lon2);

        double L = lon2Rad - lon1Rad;

        // Reduced latitude
        double tanU1 = ONE_MINUS_F * tan(lat1Rad);
        // Reduced latitude: cos comes from 1/sqrt(1+tan²) and sin from tan·cos, with no inverse
        // trigonometric call.
        double cosU1 = 1.0 / sqrt(1.0 + tanU1 * tanU1);
        double sinU1 = tanU1 * cosU1;

        double tanU2 = ONE_MINUS_F * tan(lat2Rad);
        double cosU2 = 1.0 / sqrt(1.0 + tanU2 * tanU2);
        double sinU2 = tanU2 * cosU2;

        double lambda = L;
        double lambdaPrev;
        int iterations = MAX_ITERATIONS;

        double sinLambda, cosLambda, sinSigma, cosSigma, sigma;
        double sinAlpha, cosSqAlpha, cos2SigmaM;

        do {
            sinLambda = sin(lambda);
            cosLambda = cos(lambda);

            sinSigma = sqrt((cosU2 * sinLambda) * (cosU2 * sinLambda) +
                    (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda) * (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda));

            if (sinSigma == 0.0) {
                // Coincident points
                return new GeodesicResult(0, 0, 0);
            }

            cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda;
            sigma = atan2(sinSigma, cosSigma);

            sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma;
            cosSqAlpha = 1 - sinAlpha * sinAlpha;

            cos2SigmaM = cosSigma - 2 * sinU1 * sinU2 / cosSqAlpha;
            if (Double.isNaN(cos2SigmaM)) {
                cos2SigmaM = 0.0; // Equatorial line: sinAlpha=0
            }

            // C weights the flattening correction by cosSqAlpha, so it is 0 when cosSqAlpha is 0,
            // along the equator.
            double C = f / 16 * cosSqAlpha * (4 + f * (4 - 3 * cosSqAlpha));
            lambdaPrev = lambda;
            lambda = L + (1 - C) * f * sinAlpha *
                    (sigma + C * sinSigma * (cos2SigmaM + C * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));

            // Converged (or NaN): stop without using up an iteration
            if (!(abs(lambda - lambdaPrev) > CONVERGENCE_THRESHOLD)) {
                break;
            }
            // The break above skips this decrement, so a converging pass never spends a count.
            // Converging on the 100th pass leaves iterations at 1, and the check below still
            // succeeds.
            iterations--;
        } while (iterations > 0);

        // Reaching 0 means 100 passes without convergence; callers get null, which distance turns
        // into NaN.
        if (iterations == 0) {
            AppLog.log("Formula failed to converge");
            return null;
        }

        // Now compute distance
        double uSq = cosSqAlpha * 2.7233160610984375E11 / 4.040829998465916E13;
        // A and B are the series coefficients in uSq that turn the sphere angle sigma into an
        // ellipsoid length.
        double A = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
        double B = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
        double deltaSigma = B * sinSigma * (cos2SigmaM + B / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM) -
                B / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM)));

        // The distance scales sigma minus the deltaSigma correction by the constant factor and A,
        // so it is in that constant's length unit.
        double s = 6.356752314245E06 * A * (sigma - deltaSigma);

        // alpha1 is the azimuth at the first point and alpha2 the azimuth at the second, each from
        // atan2 in (-π, π].
        double alpha1 = atan2(cosU2 * sinLambda, cosU1 * sinU2 - sinU1 * cosU2 * cosLambda);
        double alpha2 = atan2(cosU1 * sinLambda, -sinU1 * cosU2 + cosU1 * sinU2 * cosLambda);

        // Normalize azimuths
        alpha1 = (alpha1 + 2 * PI) % (2 * PI);
        // Adding 2π and then taking the remainder lifts negatives: -π/2 becomes 3π/2, which is 270
        // degrees. Values already in [0, 2π) are unchanged.
        alpha2 = (alpha2 + 2 * PI) % (2 * PI);

        return new GeodesicResult(s, toDegrees(alpha1), toDegrees(alpha2));
    }

    /**
     * Same inverse solution, reading latitude and longitude from two DistanceInfo objects.
     */
    public static GeodesicResult vincentyInverseOfPoints(
            DistanceInfo p1,
            DistanceInfo p2
    ) {
        return vincentyInverse(p1.getLatitude(), p1.getLongitude(), p2.getLatitude(), p2.getLongitude());
    }

    @Override
    public double distance(double lat1, double lon1, double lat2, double lon2) {
        var res = vincentyInverse(lat1, lon1, lat2, lon2);
        return res == null ? Double.NaN : res.distance;
    }

    /**
     * Inputs are in degrees, with dist in the length unit of the radius constant. Mutates and
     * returns dest, setting latitude, longitude and an endBearing extra. lon2 is lon1 plus the
     * offset and is not wrapped into any range.
     */
    @Override
    public AGeoPoint vincentyDirect(double lat1, double lon1, double dist, double alpha1, AGeoPoint dest) {

        var alpha1Rad = toRadians(alpha1);

        var cosAlpha1 = cos(alpha1Rad);
        var sinAlpha1 = sin(alpha1Rad);
        var tanU1 = ONE_MINUS_F * tan(toRadians(lat1));
        var cosU1 = 1 / sqrt((1 + tanU1 * tanU1));
        var sinU1 = tanU1 * cosU1;
        var sigma1 = atan2(tanU1, cosAlpha1); // sigma1 = angular distance on the sphere from the equator to P1
        var sinAlpha = cosU1 * sinAlpha1; // alpha = azimuth of the geodesic at the equator
        var cosSqAlpha = 1 - sinAlpha * sinAlpha;
        var uSq = cosSqAlpha * 2.723316061075547E11 / 4.0408299984661445E13;
        var A = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
        var B = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));

        // First guess: the spherical angle for dist, with no ellipsoid correction.
        var sigma = dist / (6.356752314245179E06 * A);
        double sigmaP;
        // Refines sigma until two successive values differ by less than 1e-13; there is no pass
        // limit.
        do {
            var cos2SigmaM = cos(2 * sigma1 + sigma);
            var cosSqCos2SigmaM = cos2SigmaM * cos2SigmaM;
            sigmaP = sigma;
            sigma = dist / (6.356752314245179E06 * A) + B * sin(sigma) * (cos2SigmaM + B / 4 * (cos(sigma) * (-1 + 2 * cosSqCos2SigmaM) -
                    B / 6 * cos2SigmaM * (-3 + 4 * sin(sigma) * sin(sigma)) * (-3 + 4 * cosSqCos2SigmaM)));

        } while (!(abs(sigma - sigmaP) < 1e-13));

        var cos2SigmaM = cos(2 * sigma1 + sigma);
        var cosSigma = cos(sigma);
        var sinSigma = sin(sigma);

        // tmp is shared by the latitude denominator and the end-bearing atan2 below.
        var tmp = sinU1 * sinSigma - cosU1 * cosSigma * cosAlpha1;
        var lat2 = atan2(sinU1 * cosSigma + cosU1 * sinSigma * cosAlpha1,
                ONE_MINUS_F * sqrt(sinAlpha * sinAlpha + tmp * tmp));

        var lambda = atan2(sinSigma * sinAlpha1, cosU1 * cosSigma - sinU1 * sinSigma * cosAlpha1);
        var C = f / 16 * cosSqAlpha * (4 + f * (4 - 3 * cosSqAlpha));
        // Converts the sphere longitude lambda into the ellipsoid longitude difference L, using
        // the same C correction as the inverse.
        var L = lambda - (1 - C) * f * sinAlpha *
                (sigma + C * sinSigma * (cos2SigmaM + C * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));

        double lon2 = lon1 + toDegrees(L);
        lat2 = toDegrees(lat2);

        // The end bearing comes from atan2 in (-π, π] and is not normalized like the inverse
        // azimuths.
        var angle = atan2(sinAlpha, -tmp);

        // Stored as a decimal string in degrees, so readers have to parse it back.
        dest.putExtra("endBearing", String.valueOf(toDegrees(angle)));

        dest.latitude = lat2;
        dest.longitude = lon2;

        return dest;
    }
}
