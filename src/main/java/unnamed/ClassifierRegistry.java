/*
 * Lookup contract over LookupKey values: it lists keys, ids and names, and offers first-match,
 * all-match and by-name lookups, where single results may be null.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ClassifierRegistry {
   @NotNull
   Set getKeys();

   @NotNull
   Set getAllIds();

   @Nullable
   ItemRecord findFirst(@NotNull LookupKey key);

   @NotNull
   Collection findAll(@NotNull LookupKey key);

   @Nullable
   ClassifierRecord findByName(@NotNull LookupKey key);

   @NotNull
   Set getNames();
}
