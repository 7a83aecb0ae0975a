/*
 * Named entry belonging to a RouteProfile. Its key defaults to the translated name, and its index
 * starts unset.
 */
package unnamed;

import com.miberen.mapapp.CM;

public final class PendingTileRequest {

   public final RouteProfile owner;
   public final String name;
   public String title;

   public final String key;
   public int index;
   /**
    * Tells an explicit setIndex(-1) apart from the initial -1.
    */
   public boolean indexSet;

   public PendingTileRequest(RouteProfile owner, String name) {
      this(owner, name, CM.translate(name));
   }

   public PendingTileRequest(RouteProfile owner, String name, String title) {
      this.owner = owner;
      this.name = name;
      this.key = title;
      this.index = -1;
   }

   public final void setIndex(int index) {
      this.indexSet = true;
      this.index = index;
   }
}
