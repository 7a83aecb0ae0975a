/*
 * One class stands in for three different lambdas. Each constructor records its case id and stores
 * its captured values in the same four object slots plus one int. invoke then casts those slots
 * back to the types that constructor took and passes them, together with the call's argument, to a
 * single library function.
 */
package unnamed;

import androidx.compose.animation.AnimatedContentTransitionScope;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.material.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.ExposedDropdownMenuKt;
import androidx.compose.material3.WindowBoundsCalculator;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.Ref;

import kotlin.jvm.functions.Function1;

/**
 * Cases 0 to 2 of {@link MultiCaseLambda2}, moved here unchanged (case 2 as the default branch):
 * they are lambdas of library code (the date picker's animated content transition and the exposed
 * dropdown menus' window bounds), not of the app, and call the libraries' non-public synthetic
 * functions. Nothing of the app builds them, so this file stays out of the build.
 */
public final class MultiCaseLambda2LibraryKinds implements Function1 {
   /**
    * Fixed by the constructor that was used (0, 1 or 2) and never changed, so each instance always
    * takes the same branch of invoke.
    */
   public final int caseId;
   public final Object first;
   public final Object second;
   public final Object third;
   /**
    * Passed unchanged as the int argument in every branch, at a different position for each target
    * function.
    */
   public final int zoom;
   public final Object fourth;

   public MultiCaseLambda2LibraryKinds(FiniteAnimationSpec first, FiniteAnimationSpec second, FiniteAnimationSpec third, int zoom, FiniteAnimationSpec fourth) {
      this.caseId = 0;
      this.first = first;
      this.second = second;
      this.third = third;
      this.zoom = zoom;
      this.fourth = fourth;
   }

   @Override
   public final Object invoke(Object arg) {
      Object fourth = this.fourth;
      Object third = this.third;
      Object second = this.second;
      Object first = this.first;
      // Only 0 and 1 are matched. Case 2 and any other value fall to the default branch, which
      // means the cast types there must match the third constructor.
      switch (this.caseId) {
      case 0: {
         FiniteAnimationSpec spec = (FiniteAnimationSpec)first;
         FiniteAnimationSpec spec1 = (FiniteAnimationSpec)second;
         FiniteAnimationSpec spec2 = (FiniteAnimationSpec)third;
         FiniteAnimationSpec spec3 = (FiniteAnimationSpec)fourth;
         // The argument must be an AnimatedContentTransitionScope, or this cast throws
         // ClassCastException before the library call runs.
         AnimatedContentTransitionScope scope = (AnimatedContentTransitionScope)arg;
         return DatePickerKt.h(spec, spec1, spec2, this.zoom, spec3, scope);
      }
      case 1: {
         WindowBoundsCalculator calculator = (WindowBoundsCalculator)first;
         MutableState state = (MutableState)second;
         MutableIntState state1 = (MutableIntState)third;
         MutableIntState state2 = (MutableIntState)fourth;
         LayoutCoordinates coordinates = (LayoutCoordinates)arg;
         // The int goes second here, after the calculator, so the order of the call differs from
         // the order of the fields.
         return ExposedDropdownMenuKt.a(calculator, this.zoom, state, state1, state2, coordinates);
      }
      default: {
         Ref ref = (Ref)first;
         // Fully qualified because the imported WindowBoundsCalculator is the material3 one. This
         // branch needs the material class instead.
         androidx.compose.material.WindowBoundsCalculator calculator = (androidx.compose.material.WindowBoundsCalculator)second;
         MutableIntState state = (MutableIntState)third;
         MutableIntState state1 = (MutableIntState)fourth;
         LayoutCoordinates coordinates = (LayoutCoordinates)arg;
         return ExposedDropdownMenu_androidKt.e(ref, calculator, this.zoom, state, state1, coordinates);
      }
      }
   }

   /**
    * The parameter order differs from the first constructor. Each slot takes whatever that case's
    * invoke branch casts it to, not a fixed type.
    */
   public MultiCaseLambda2LibraryKinds(WindowBoundsCalculator first, int zoom, MutableState second, MutableIntState third, MutableIntState fourth) {
      this.caseId = 1;
      this.first = first;
      this.zoom = zoom;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
   }

   public MultiCaseLambda2LibraryKinds(Ref first, androidx.compose.material.WindowBoundsCalculator second, int zoom, MutableIntState third, MutableIntState fourth) {
      this.caseId = 2;
      this.first = first;
      this.second = second;
      this.zoom = zoom;
      this.third = third;
      this.fourth = fourth;
   }
}
