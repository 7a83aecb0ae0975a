/*
 * Stores the arguments of a text composable call and replays it when invoked with a composer and
 * an int. The first constructor fixes kind one, which calls ClickableTextKt.b; the second fixes
 * kind zero, which calls BasicTextKt.j. The constructors take softWrap, overflow and onClick in
 * different positions, and invoke passes them back in each callee's own order.
 */
package unnamed;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.ClickableTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import java.util.Map;

public final class TextLambda implements u51 {
   public final int kind;
   public final AnnotatedString text;
   public final Modifier modifier;
   public final TextStyle style;
   public final q51 onClick;
   public final int overflow;
   public final boolean softWrap;
   public final int maxLines;
   /**
    * Holds a q51 for kind one and a Map for kind zero, and invoke casts it according to kind.
    */
   public final Object onLinkClicked;
   public final int minLines;
   /**
    * A captured int passed just before the composer, while the invocation's own int goes last.
    */
   public final int changed;

   public TextLambda(AnnotatedString text, Modifier modifier, TextStyle style, boolean softWrap, int overflow, int maxLines, q51 onClick, q51 onLinkClicked, int minLines, int changed) {
      this.kind = 1;
      this.text = text;
      this.modifier = modifier;
      this.style = style;
      this.softWrap = softWrap;
      this.overflow = overflow;
      this.maxLines = maxLines;
      this.onClick = onClick;
      this.onLinkClicked = onLinkClicked;
      this.minLines = minLines;
      this.changed = changed;
   }

   public TextLambda(AnnotatedString text, Modifier modifier, TextStyle style, q51 onClick, int overflow, boolean softWrap, int maxLines, Map onLinkClicked, int minLines, int changed) {
      this.kind = 0;
      this.text = text;
      this.modifier = modifier;
      this.style = style;
      this.onClick = onClick;
      this.overflow = overflow;
      this.softWrap = softWrap;
      this.maxLines = maxLines;
      this.onLinkClicked = onLinkClicked;
      this.minLines = minLines;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      int kind = this.kind;
      AnnotatedString text = this.text;
      Modifier modifier = this.modifier;
      TextStyle style = this.style;
      int overflow = this.overflow;
      boolean softWrap = this.softWrap;
      int maxLines = this.maxLines;
      int minLines = this.minLines;
      int changed = this.changed;
      Composer composer = (Composer)composerArg;
      int intValue = (Integer)changedArg;
      q51 onClick = this.onClick;
      // Any nonzero kind takes the ClickableTextKt path, so only kind zero reaches BasicTextKt.
      if (kind != 0) {
         q51 onLinkClicked = (q51)this.onLinkClicked;
         return ClickableTextKt.b(text, modifier, style, softWrap, overflow, maxLines, onClick, onLinkClicked, minLines, changed, composer, intValue);
      } else {
         Map onLinkClicked = (Map)this.onLinkClicked;
         return BasicTextKt.j(text, modifier, style, onClick, overflow, softWrap, maxLines, onLinkClicked, minLines, changed, composer, intValue);
      }
   }
}
