/*
 * Insertion-ordered parameter map that starts either empty or seeded from a RequestExtras map.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ParamMap {

   public final LinkedHashMap map;

   /**
    * The copy is shallow and keeps the source's order; a null map throws at getClass().
    */
   public ParamMap(RequestExtras requestExtras) {
      Map map = requestExtras.map;
      map.getClass();
      this.map = new LinkedHashMap<>(map);
   }

   public ParamMap() {
      this.map = new LinkedHashMap<>();
   }
}
