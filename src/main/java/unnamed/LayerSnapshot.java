/*
 * Holds a BoundsHolder layer, an extras map and a timestamp in final fields set only by the
 * constructor.
 */
package unnamed;

import java.util.Map;

public final class LayerSnapshot {
   public final BoundsHolder layer;
   public final Map extras;
   public final long timestamp;

   public LayerSnapshot(BoundsHolder layer, Map extras, long timestamp) {
      this.layer = layer;
      this.extras = extras;
      this.timestamp = timestamp;
   }
}
