package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import androidx.compose.ui.graphics.RectHelper_androidKt;
import androidx.compose.ui.unit.IntRect;
import androidx.tracing.Trace;

/**
 * The code of {@link BackgroundJob} that the build's BackgroundJob no longer has, moved here
 * unchanged from the first commit's BackgroundJob: R8 merged library classes with it under one
 * name, and the build keeps only its app branches. It holds branches 0-1 of create() and branches
 * 0-1 of invokeSuspend(). Each block keeps its first-commit lines and order; the comment before it
 * names the first-commit line and the members it stood in. Nothing of the app builds them, so this
 * file stays out of the build.
 */
final class BackgroundJobLibraryKinds {

    // BackgroundJob line 86, in: public final class BackgroundJob > public final ff0 create(Object value, ff0 completion) > switch (this.label)
         case 0 -> {
            return new BackgroundJob((fe)this.firstArg, (IntRect)this.secondArg, (BitmapFactory.Options)this.thirdArg, completion, 0);
         }
         case 1 -> {
            return new BackgroundJob((Drawable)this.firstArg, (f51)this.secondArg, (f51)this.thirdArg, completion, 1);
         }

    // BackgroundJob line 252, in: public final class BackgroundJob > public final Object invokeSuspend(Object result) > try > switch (this.label)
         case 0: {
            m93.T(result);
            fe regionDecoderWrapper = (fe)this.firstArg;
            IntRect externalRect = (IntRect)this.secondArg;
            BitmapFactory.Options decodeOptions = (BitmapFactory.Options)this.thirdArg;
            Trace.beginSection("decodeRegion");
            Bitmap bitmap;
            try {
               bitmap = regionDecoderWrapper.c.decodeRegion(RectHelper_androidKt.toAndroidRect(externalRect), decodeOptions);
               bitmap.prepareToDraw();
            } finally {
               // endSection sits in finally so the trace section closes even when decodeRegion
               // throws.
               Trace.endSection();
            }
            return bitmap;
         }
         case 1: {
            m93.T(result);
            Drawable androidDrawable = (Drawable)this.firstArg;
            final f51 onStart = (f51) this.secondArg;
            final f51 onEnd = (f51) this.thirdArg;
            ((AnimatedImageDrawable) androidDrawable).registerAnimationCallback(new ho4(onStart, onEnd));
            return sl4.a;
         }
}
