/*
 * Two-way iterator that keeps a path of nested Object arrays: levels[0] is the root and
 * levels[depth-1] the leaf. Elements are read from the leaf at index a & 31, so a = 70 reads slot
 * 6. next and previous move a by one. When skipLevels finds wn1.Y of a equal to the given index at
 * one or more 5-bit shifts, rebuildLevels reloads only the levels below them. finished marks that
 * a reached b. In that case the leaf read for a - 1 stays loaded.
 */
package unnamed;

public final class PersistentVectorIterator2 extends v2 {
   public int depth;
   public Object[] levels;
   public boolean finished;

   public final Object currentElement() {
      int leafIndex = this.a & 31;
      Object leaf = this.levels[this.depth - 1];
      return ((Object[]) leaf)[leafIndex];
   }

   @Override
   public final Object next() {
      if (this.hasNext()) {
         Object element = this.currentElement();
         ++this.a;
         if (this.a == this.b) {
            this.finished = true;
         } else {
            this.skipLevels(0);
         }

         return element;
      } else {
         Preconditions2.failNoSuchElement();
         return null;
      }
   }

   @Override
   public final Object previous() {
      if (this.hasPrevious()) {
         --this.a;
         // The leaf read last by next is still loaded, so a read without skipLevels returns the
         // element at the decremented a.
         if (this.finished) {
            this.finished = false;
            return this.currentElement();
         } else {
            this.skipLevels(31);
            return this.currentElement();
         }
      } else {
         Preconditions2.failNoSuchElement();
         return null;
      }
   }

   public final void rebuildLevels(int mask, int newDepth) {
      // Example: with depth 3 and newDepth 1, shift starts at 10 and loads levels[1] from
      // levels[0], then shift 5 loads levels[2] from levels[1].
      for(int shift = (this.depth - newDepth) * 5; newDepth < this.depth; ++newDepth) {
         Object[] levels = this.levels;
         Object parent = this.levels[newDepth - 1];
         levels[newDepth] = ((Object[]) parent)[wn1.Y(mask, shift)];
         shift -= 5;
      }

   }

   public final void skipLevels(int newIndex) {
      int level;
      for(level = 0; wn1.Y(this.a, level) == newIndex; level += 5) {
      }

      if (level > 0) {
         int newDepth = this.depth - 1 - level / 5;
         this.rebuildLevels(this.a, newDepth + 1);
      }

   }

   public PersistentVectorIterator2(Object[] root, int index, int size, int depth) {
      super(index, size);
      this.depth = depth;
      this.levels = new Object[this.depth];
      boolean atEnd = this.a == this.b;
      this.finished = atEnd;
      this.levels[0] = root;
      this.rebuildLevels(index - (atEnd ? 1 : 0), 1);
   }
}
