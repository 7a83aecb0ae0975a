/*
 * A theme group with its own list of entries: the no-argument form makes the unnamed default
 * group, and the named form a non-default one.
 */
package unnamed;

import java.util.ArrayList;

public final class ThemeOption {
   public final boolean isDefault;
   public final ArrayList entries = new ArrayList<>();
   public final String name;

   public ThemeOption() {
      this.isDefault = true;
      this.name = null;
   }

   public ThemeOption(String name) {
      this.isDefault = false;
      this.name = name;
   }
}
