/*
 * Accepts everything: one shared instance serves as index acceptor, key predicate and index
 * filter, and each check returns true whatever it is given.
 */
package unnamed;

public final class AlwaysAcceptFilter implements IndexAcceptor, KeyPredicate, IndexFilter {
   public static final AlwaysAcceptFilter INSTANCE = new AlwaysAcceptFilter();

   @Override
   public final boolean matches(FeatureKey key) {
      return true;
   }

   @Override
   public final boolean acceptFirst(int index) {
      return true;
   }

   @Override
   public final boolean matches(int index) {
      return true;
   }
}
