/*
 * Declares an abstract accessor that copies, zeroes or reads as a list a field at an offset, with
 * two shared instances.
 */
package unnamed;

import java.util.List;

public abstract class FieldAccessor {
   public static final UnsafeFieldAccessor UNSAFE = new UnsafeFieldAccessor();
   public static final ReflectFieldAccessor REFLECTION = new ReflectFieldAccessor();

   public abstract void copyField(long offset, Object target, Object source);

   public abstract List getList(Object target, long offset);

   public abstract void zeroField(Object target, long offset);
}
