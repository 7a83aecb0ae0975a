/*
 * Builds a non-selectable LinkTextView for a given Context. The link color is resolved in order
 * from the explicit color, then the text style's color, then the fallback. The settings are
 * captured once, and each invocation creates a fresh view.
 */
package unnamed;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.text.TextStyle;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LinkTextViewFactory extends Lambda implements Function1 {
   public final long color;
   public final TextStyle textStyle;
   public final long fallbackColor;
   public final int maxLines;

   public LinkTextViewFactory(long color, TextStyle textStyle, long fallbackColor, int maxLines) {
      super(1);
      this.color = color;
      this.textStyle = textStyle;
      this.fallbackColor = fallbackColor;
      this.maxLines = maxLines;
   }

   @Override
   public final Object invoke(Object arg) {
      Context context = (Context) arg;
      // A null context fails here with NullPointerException before any view is built.
      context.getClass();
      Color.Companion companion = Color.Companion;
      long linkColor = this.color;
      // fall back to the text style's color, then to the given default
      if (linkColor == ColorKt.UnspecifiedColor) {
         linkColor = ComposeColors.colorOf(this.textStyle);
         // Example: an unspecified color with a style that also yields UnspecifiedColor ends up
         // using fallbackColor.
         if (linkColor == ColorKt.UnspecifiedColor) {
            linkColor = this.fallbackColor;
         }
      }

	   LinkTextView view = new LinkTextView(context);

	   view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);

	   view.setMaxLines(this.maxLines);
	   view.setLinkTextColor(ComposeColors.toArgb(linkColor));
	   view.setTextIsSelectable(false);
	   // This is set after setTextIsSelectable, which replaces the movement method, so the link
	   // spans stay clickable.
	   view.setMovementMethod(LinkMovementMethod.getInstance());

      return view;
   }
}
