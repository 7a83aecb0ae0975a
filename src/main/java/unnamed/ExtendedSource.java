/*
 * Marker interface that extends BaseSource without adding any members.
 */
package unnamed;

public interface ExtendedSource extends BaseSource {
}
