package unnamed;

import java.util.List;

public final class ItemsKt {
   public static final ItemsKt instance = new ItemsKt();
   public static final j24 lazyItems;
   static {
      SharedLambdas initializer = SharedLambdas.itemsInitializer;
      lazyItems = new j24(initializer);
   }
   /**
    * The lazily built value must be a List, or the cast throws ClassCastException.
    */
   public static List getItems() {
      return (List)lazyItems.getValue();
   }
}
