/*
 * Stateless value class: any two instances are equal, all hash to 0, and toString always reports
 * maxZoomFactor as null.
 */
package unnamed;

public final class CycleZoomOnDoubleClick {

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof CycleZoomOnDoubleClick;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "CycleZoomOnDoubleClick(maxZoomFactor=null)";
    }
}
