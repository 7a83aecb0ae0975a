/*
 * One Function1 class stands in for ten small lambdas, chosen by id; target is cast to the type
 * each case needs, and arg means something different in each case. Four cases build a
 * BitmapRegionDecoder from a stream or file descriptor and close the source whether decoding fails
 * or succeeds. The others set a flag, start coroutines in a modifier node's scope, prepare an
 * activity's window, wrap a source or copy a transform into a graphics layer. Every Throwable,
 * checked ones included, leaves invoke unchanged through rethrow.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.graphics.BitmapRegionDecoder;
import android.os.ParcelFileDescriptor;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.unit.DpOffset;
import androidx.compose.ui.unit.Velocity;

import java.io.InputStream;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.io.CloseableKt;
import kotlin.Unit;

public final class TaskDispatcher extends LambdaBase implements Function1 {
   public final int id;
   public final Object target;

   public TaskDispatcher(Object target, int id) {
      super(1);
      this.id = id;
      this.target = target;
   }

   @Override
   public final Object invoke(Object arg) {
      try {
         Unit unit = Unit.INSTANCE;
         switch (this.id) {
         case 0: {
            Context context = (Context) arg;
            AssetSource source = (AssetSource) this.target;
            // Mode 1 is AssetManager.ACCESS_RANDOM.
            InputStream stream = context.getAssets().open(source.assetName, 1);
            BitmapRegionDecoder decoder;
            try {
               // Only an AssetInputStream is accepted; any other stream throws, and the catch
               // below closes it before rethrowing.
               if (!(stream instanceof AssetManager.AssetInputStream)) {
                  throw new IllegalStateException("BitmapRegionDecoder won't be able to optimize reading of this asset");
               }
               decoder = BitmapRegionDecoder.newInstance(stream, false);
            } catch (Throwable e) {
               // closeFinally closes the stream and attaches any close failure to the original
               // error, which is then rethrown.
               CloseableKt.closeFinally(stream, e);
               throw e;
            }
            ((AssetManager.AssetInputStream) stream).close();
            return decoder;
         }
         case 1: {
            StateHolder holder = (StateHolder) this.target;
            byte[] emptyBytes = EmptyBytes.EMPTY;
            // Only marks the holder as having errors and returns Unit.
            holder.hasErrors = true;
            return unit;
         }
         case 2: {
            // 268435456 is ParcelFileDescriptor.MODE_READ_ONLY
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(((PathHolder) this.target).path.toFile(), 268435456);
            BitmapRegionDecoder decoder;
            try {
               // The descriptor is closed right after the decoder is built, or by closeFinally if
               // decoding fails.
               decoder = BitmapRegionDecoder.newInstance(descriptor.getFileDescriptor(), false);
            } catch (Throwable e) {
               CloseableKt.closeFinally(descriptor, e);
               throw e;
            }
            descriptor.close();
            return decoder;
         }
         case 3: {
            // The boxed DpOffset is unpacked to its raw long before it is handed to the coroutine.
            long offset = ((DpOffset) arg).unbox_impl();
            Modifier.Node node = (OffsetModifierNode) this.target;
            // The update runs in the node's own coroutine scope, and invoke returns without
            // waiting for it.
            BuildersKt.launch(node.getCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NodeUpdateTask(node, offset, null, 1));
            return unit;
         }
         case 4: {
            Context context = (Context) arg;
            RawResource resource = (RawResource) this.target;
            InputStream stream = context.getResources().openRawResource(resource.resId);
            BitmapRegionDecoder decoder;
            try {
               decoder = BitmapRegionDecoder.newInstance(stream, false);
            } catch (Throwable e) {
               CloseableKt.closeFinally(stream, e);
               throw e;
            }
            stream.close();
            return decoder;
         }
         case 5: {
            Context context = (Context) this.target;
            // Unwrap context wrappers until the hosting activity is found
            while (!(context instanceof Activity)) {
               if (!(context instanceof ContextWrapper)) {
                  // A context that is neither an activity nor a wrapper ends the search with an
                  // error.
                  ThrowHelpers.throwIllegalArgumentMessage("Could not find activity!");
                  return null;
               }
               context = ((ContextWrapper) context).getBaseContext();
            }
            Activity activity = (Activity) context;
            // The color mode is read before configureWindow, so the returned disposer holds the
            // mode the window had beforehand.
            int colorMode = activity.getWindow().getColorMode();
            WindowHelper.configureWindow(activity.getWindow());
            return new ColorModeDisposer(activity, colorMode);
         }
         case 6:
            return new SourceProvider((EffectSource) this.target, 1);
         case 7: {
            Context context = (Context) arg;
            InputStream stream = ((StreamOpener) this.target).open(context);
            BitmapRegionDecoder decoder;
            try {
               decoder = BitmapRegionDecoder.newInstance(stream, false);
            } catch (Throwable e) {
               CloseableKt.closeFinally(stream, e);
               throw e;
            }
            stream.close();
            return decoder;
         }
         case 8: {
            GraphicsLayerScope scope = (GraphicsLayerScope) arg;
            TransformState state = (TransformState) ((TransformProvider) this.target).invoke();
            GraphicsTransform transform = (GraphicsTransform) state;
            // scale and translation each pack two floats into one long
            scope.setScaleX(Float.intBitsToFloat((int) (transform.scale >> 32)));
            // A scale long of 0x3F8000003F800000 gives 1.0 on both axes.
            scope.setScaleY(Float.intBitsToFloat((int) (transform.scale & 0xffffffffL)));
            // Rotation is always reset to zero; only scale, translation and origin come from the
            // transform.
            scope.setRotationZ(0.0F);
            long translation = transform.translation;
            scope.setTranslationX(Float.intBitsToFloat((int) (translation >> 32)));
            scope.setTranslationY(Float.intBitsToFloat((int) (translation & 0xffffffffL)));
            scope.setTransformOrigin___ExYCQ(transform.transformOrigin());
            return unit;
         }
         // Every id outside 0 to 8 lands here and expects a boxed Velocity as arg.
         default: {
            long velocity = ((Velocity) arg).unbox_impl();
            HapticModifierNode node = (HapticModifierNode) this.target;
            // The coroutine is started only when the delegate currently has a value; otherwise the
            // velocity is ignored.
            if (node.delegate.getCurrent() != null) {
               BuildersKt.launch(node.getCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NodeUpdateTask(node, velocity, null, 2));
            }
            return unit;
         }
         }
      } catch (Throwable thrown) {
         // Rethrowing through the generic helper avoids wrapping checked exceptions such as the
         // IOException from opening a file.
         throw rethrow(thrown);
      }
   }

   /**
    * The cast to T is erased at runtime, so the original Throwable is thrown as it is, and the
    * RuntimeException return type lets callers write throw.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
