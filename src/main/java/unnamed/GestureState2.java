/*
 * Immutable value holding a gesture's pan offset, zoom factor and last centroid, with the offsets
 * stored as packed longs and compared, hashed and printed through the Offset helpers.
 */
package unnamed;

import androidx.compose.ui.geometry.Offset;

/**
 * State holder class for the gesture values.
 */
public final class GestureState2 {
	public final long userOffset;
	public final float userZoom;
	public final long lastCentroid;

	public GestureState2(float userZoom, long userOffset, long lastCentroid) {
		this.userOffset = userOffset;
		this.userZoom = userZoom;
		this.lastCentroid = lastCentroid;
	}

	@Override
	public final boolean equals(Object o) {
		if (this != o) {
			if (o instanceof GestureState2) {
				GestureState2 other = (GestureState2) o;
				if (Offset.equals_impl0(userOffset, other.userOffset)) {
					// Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0,
					// unlike ==.
					if (Float.compare(userZoom, other.userZoom) != 0) {
						return false;
					}
					if (Offset.equals_impl0(lastCentroid, other.lastCentroid)) {
						return true;
					}
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Combines the same three fields that equals compares, starting with the offset multiplied
		// by 31.
		int result = Offset.hashCode_impl(userOffset) * 31;
		result = HashHelpers.mixFloat(userZoom, result, 31);
		return Offset.hashCode_impl(lastCentroid) + result;
	}

	@Override
	public final String toString() {
		String offset = TextConcat.concat3("UserOffset(value=", Offset.toString_impl(userOffset), ")");
		String zoom = "UserZoomFactor(value=" + userZoom + ")";
		String centroid = Offset.toString_impl(lastCentroid);
		return StringBuilderHelpers.end(
				StringBuilderHelpers.begin("GestureState(userOffset=", offset, ", userZoom=", zoom, ", lastCentroid="),
				centroid, ")");
	}
}
