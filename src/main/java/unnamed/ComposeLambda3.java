/*
 * Stores the arguments of one of several composable calls and replays that call when invoked with
 * a composer and an int. The kind field, fixed by whichever constructor ran, picks the callee. The
 * generic slots hold different types for different kinds, so each constructor's parameter order
 * decides which slot carries which value, and invoke casts them back to match. The stored
 * changedFlags and defaultFlags are passed ahead of the composer and the invocation's int.
 */
package unnamed;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material.CheckboxColors;
import androidx.compose.material.CheckboxKt;
import androidx.compose.material.IconButtonKt;
import androidx.compose.material.SwitchColors;
import androidx.compose.material.SwitchKt;
import androidx.compose.material3.RadioButtonColors;
import androidx.compose.material3.RadioButtonKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldDefaults;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.internal.BasicEdgeToEdgeDialog_androidKt;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;

public final class ComposeLambda3 implements u51 {
   /**
    * Selects the callee in invoke: 0 BasicEdgeToEdgeDialog_androidKt, 1 BasicTooltipKt, 2 and 3
    * the material and material3 CheckboxKt, 4 IconButtonKt, 5 and 6 the material3 and material
    * RadioButtonKt, 7 SwitchKt, and anything else TextFieldDefaults.
    */
   public final int kind;
   public final boolean firstFlag;
   public final Object target;
   public final boolean secondFlag;
   /**
    * Holds a Modifier for every kind except eight, where it holds an InteractionSource.
    */
   public final Object modifier;
   public final Object firstArg;
   public final Object secondArg;
   /**
    * Both captured ints go to the callee unchanged, immediately before the composer.
    */
   public final int changedFlags;
   public final int defaultFlags;

   /**
    * Constructor for the kinds the caller supplies, which invoke treats as two to seven. The order
    * of the interaction source and the colors across firstArg and secondArg depends on kind: kind
    * two stores the colors in secondArg, kind three stores them in firstArg.
    */
   public ComposeLambda3(boolean firstFlag, Callback target, Modifier modifier, boolean secondFlag, Object firstArg, Object secondArg, int changedFlags, int defaultFlags, int kind) {
      this.kind = kind;
      this.firstFlag = firstFlag;
      this.target = target;
      this.secondFlag = secondFlag;
      this.modifier = modifier;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   /**
    * Fixes kind zero, with DialogProperties in firstArg and the ComposeFunction3 content in
    * secondArg.
    */
   public ComposeLambda3(ComposeNodeFactory target, Modifier modifier, DialogProperties firstArg, boolean firstFlag, boolean secondFlag, ComposeFunction3 secondArg, int changedFlags, int defaultFlags) {
      this.kind = 0;
      this.target = target;
      this.modifier = modifier;
      this.firstArg = firstArg;
      this.firstFlag = firstFlag;
      this.secondFlag = secondFlag;
      this.secondArg = secondArg;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   /**
    * Fixes kind eight; here the modifier slot carries the InteractionSource and the two flags are
    * the TextFieldDefaults booleans.
    */
   public ComposeLambda3(TextFieldDefaults target, boolean firstFlag, boolean secondFlag, InteractionSource modifier, TextFieldColors firstArg, Shape secondArg, int changedFlags, int defaultFlags) {
      this.kind = 8;
      this.target = target;
      this.firstFlag = firstFlag;
      this.secondFlag = secondFlag;
      this.modifier = modifier;
      this.firstArg = firstArg;
      this.secondArg = secondArg;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   /**
    * Fixes kind one, with the tooltip's MutableState in firstArg and the trailing u51 in
    * secondArg.
    */
   public ComposeLambda3(boolean firstFlag, TooltipState target, MutableState firstArg, boolean secondFlag, Modifier modifier, u51 secondArg, int changedFlags, int defaultFlags) {
      this.kind = 1;
      this.firstFlag = firstFlag;
      this.target = target;
      this.firstArg = firstArg;
      this.secondFlag = secondFlag;
      this.modifier = modifier;
      this.secondArg = secondArg;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.kind;
      boolean firstFlag = this.firstFlag;
      Object target = this.target;
      boolean secondFlag = this.secondFlag;
      Object modifier = this.modifier;
      Object firstArg = this.firstArg;
      Object secondArg = this.secondArg;
      Composer composer = (Composer)composerArg;
      // The invocation's int is unboxed and passed last; it does not replace the stored
      // changedFlags.
      int changed = (Integer)changedArg;
      switch (kind) {
         case 0:
            return BasicEdgeToEdgeDialog_androidKt.c((ComposeNodeFactory)target, (Modifier)modifier, (DialogProperties)firstArg, firstFlag, secondFlag, (ComposeFunction3)secondArg, this.changedFlags, this.defaultFlags, composer, changed);
         case 1:
            return BasicTooltipKt.h(firstFlag, (TooltipState)target, (MutableState)firstArg, secondFlag, (Modifier)modifier, (u51)secondArg, this.changedFlags, this.defaultFlags, composer, changed);
         case 2:
            return CheckboxKt.e(firstFlag, (q51)target, (Modifier)modifier, secondFlag, (MutableInteractionSource)firstArg, (CheckboxColors)secondArg, this.changedFlags, this.defaultFlags, composer, changed);
         case 3:
            return androidx.compose.material3.CheckboxKt.f(firstFlag, (q51)target, (Modifier)modifier, secondFlag, (androidx.compose.material3.CheckboxColors)firstArg, (MutableInteractionSource)secondArg, this.changedFlags, this.defaultFlags, composer, changed);
         case 4:
            return IconButtonKt.a(firstFlag, (q51)target, (Modifier)modifier, secondFlag, (MutableInteractionSource)firstArg, (u51)secondArg, this.changedFlags, this.defaultFlags, composer, changed);
         case 5:
            return RadioButtonKt.b(firstFlag, (ComposeNodeFactory)target, (Modifier)modifier, secondFlag, (RadioButtonColors)firstArg, (MutableInteractionSource)secondArg, this.changedFlags, this.defaultFlags, composer, changed);
         case 6:
            return androidx.compose.material.RadioButtonKt.a(firstFlag, (ComposeNodeFactory)target, (Modifier)modifier, secondFlag, (MutableInteractionSource)firstArg, (androidx.compose.material.RadioButtonColors)secondArg, this.changedFlags, this.defaultFlags, composer, changed);
         case 7:
            return SwitchKt.d(firstFlag, (q51)target, (Modifier)modifier, secondFlag, (MutableInteractionSource)firstArg, (SwitchColors)secondArg, this.changedFlags, this.defaultFlags, composer, changed);
         // Kind eight, and any kind no case above matches, reaches this call; a slot holding a
         // different type makes the casts throw ClassCastException.
         default:
            return TextFieldDefaults.c((TextFieldDefaults)target, firstFlag, secondFlag, (InteractionSource)modifier, (TextFieldColors)firstArg, (Shape)secondArg, this.changedFlags, this.defaultFlags, composer, changed);
      }
   }
}
