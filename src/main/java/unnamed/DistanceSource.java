package unnamed;

/**
 * An entry that covers a distance along a route, such as the total length of one road class.
 */
public interface DistanceSource {
    double getOverallDistance();
}
