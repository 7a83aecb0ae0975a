package unnamed;

import java.util.List;
import kotlin.SynchronizedLazyImpl;

public final class ItemsKt {
   public static final ItemsKt instance = new ItemsKt();
   public static final SynchronizedLazyImpl lazyItems;
   static {
      SharedLambdas initializer = SharedLambdas.itemsInitializer;
      lazyItems = new SynchronizedLazyImpl(initializer);
   }
   /**
    * The lazily built value must be a List, or the cast throws ClassCastException.
    */
   public static List getItems() {
      return (List)lazyItems.getValue();
   }
}
