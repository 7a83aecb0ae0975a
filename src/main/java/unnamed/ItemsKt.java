/*
 * Holds a list that is built once, on the first getItems call, by the shared items initializer;
 * the default Kotlin lazy synchronizes that first build.
 */
package unnamed;

import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class ItemsKt {
   public static final ItemsKt instance = new ItemsKt();
   public static final Lazy lazyItems;
   static {
      SharedLambdas initializer = SharedLambdas.itemsInitializer;
      lazyItems = LazyKt.lazy(initializer);
   }
   public static List getItems() {
      return (List)lazyItems.getValue();
   }
}
