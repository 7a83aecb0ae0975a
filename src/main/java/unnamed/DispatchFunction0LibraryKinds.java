/*
 * Returns a value chosen by kind and computed from target, which each branch casts to the type it
 * needs, so a target of another type fails with ClassCastException. Most kinds pass the target to
 * a single call and return its result. Kind 11 decodes a still image in passes over the request's
 * source: bounds and MIME type first, then EXIF orientation for four formats, then the pixels. The
 * pixels are sized by power-of-two sampling plus density scaling and mirrored or rotated
 * afterwards. Every kind without its own case, such as 0, 8, 13 or 23, decodes a GIF through
 * Movie. Any throwable leaves invoke unchanged through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallerLauncher;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.material.BackdropScaffoldState;
import androidx.compose.material.BottomSheetScaffoldKt;
import androidx.compose.material.BottomSheetScaffoldState;
import androidx.compose.material.ripple.AndroidRippleIndicationInstance;
import androidx.compose.material.ripple.AndroidRippleNode;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.TwoRowsTopAppBarOverrideScope;
import androidx.compose.material3.adaptive.layout.DragToResizeState;
import androidx.compose.material3.adaptive.layout.DragToResizeStateKt;
import androidx.compose.material3.adaptive.navigation.DefaultThreePaneScaffoldNavigator;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.tooling.ComposeViewAdapter;
import androidx.exifinterface.media.ExifInterface;
import androidx.lifecycle.CoroutineLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.window.embedding.ExtensionEmbeddingBackend;

import com.miberen.brouter.BRouterTestActivity;
import com.miberen.mapapp.jpc.AltitudeSettingsActivity;

import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.io.CloseableKt;
import kotlin.math.MathKt;
import kotlin.jvm.internal.Intrinsics;
import okio.BufferedSource;
import kotlin.Pair;

/**
 * Kinds 1 to 7, 9 to 12, 14 to 22, 24 to 28 and the GIF branch (every other kind) of
 * {@link DispatchFunction0}, moved here unchanged. Most are lambdas of library code (Compose text,
 * ripple, scaffolds, drawers, window embedding, image decoding) that R8 merged with the app's and
 * that call functions the libraries do not make public; kinds 2 and 3 need FragmentWrapper and
 * AltitudeSettingsActivity, which are in no file. Nothing of the app builds these kinds, so this
 * file stays out of the build.
 */
public final class DispatchFunction0LibraryKinds implements Function0 {

   /**
    * This is the input of the chosen branch. Its runtime type must match the cast that kind
    * performs.
    */
   public final Object target;
   /**
    * Kind is final, so one instance does the same work on every invoke call.
    */
   public final int kind;

   public DispatchFunction0LibraryKinds(Object target, int kind) {
      this.target = target;
      this.kind = kind;
   }

   @Override
   public Object invoke() {
      // The try wraps every branch, so checked exceptions from decoding reach the caller as they
      // are.
      try {
         switch (this.kind) {
            case 1:
               return ActivityResultCallerLauncher.a((ActivityResultCallerLauncher)this.target);
            // Builds a layer factory from the database helper found for the target's activity,
            // passing the application as its context.
            case 2: {
               Activity activity = ((FragmentWrapper)this.target).requireActivity();
               MapLayerDbHelper helper = ActivityUtils.getMapLayerDbHelper(activity);
               Application application = activity.getApplication();
               return helper.createLayerFactory(application);
            }
            // The activity is closed and Unit is returned, because the function must return an
            // object.
            case 3:
               ((AltitudeSettingsActivity)this.target).finish();
               return Unit.INSTANCE;
            case 4:
               return AndroidRippleIndicationInstance.b((AndroidRippleIndicationInstance)this.target);
            case 5:
               return AndroidRippleNode.a((AndroidRippleNode)this.target);
            case 6:
               return AndroidTextContextMenuToolbarProvider.g((TextContextMenuDataProvider)this.target);
            case 7:
               // Here the target is an Object array and is passed whole.
               return RequestUtils.unwrapArray((Object[])this.target);
            case 9:
               return BackdropScaffoldState.c((BackdropScaffoldState)this.target);
            case 10:
               return BasicTextKt.c((AnnotatedString)this.target);
            case 11: {
               // Each pass over the source is followed by a check of errorSource.error, which is
               // thrown when set, before that pass's results are used.
               ImageRequest request = (ImageRequest)this.target;
               BitmapFactory.Options options = new BitmapFactory.Options();
               ImageOptions imageOptions = request.options;
               BufferedSource bufferedSource = ((ImageSource)request.source).getSink();
               ErrorCapturingSource errorSource = new ErrorCapturingSource(bufferedSource);
               ReadableStream stream = new ReadableStream(errorSource);

               // First pass only reads the bounds and the MIME type.
               options.inJustDecodeBounds = true;
               // Bounds are read from a duplicate, leaving stream itself for the final pixel
               // decode.
               ReadableStream boundsStream = stream.duplicate();
               BitmapFactory.decodeStream(new InputStreamAdapter(boundsStream, 1), null, options);
               Exception error = (Exception)errorSource.error;
               if (error != null) {
                  throw error;
               }
               options.inJustDecodeBounds = false;

               String mimeType = options.outMimeType;
               ExifOrientation exif;
               // Only JPEG, WebP, HEIC and HEIF have their EXIF read. Any other type, or a missing
               // MIME type, is treated as upright and unmirrored.
               if (mimeType != null && (mimeType.equals("image/jpeg")
                       || mimeType.equals("image/webp") || mimeType.equals("image/heic")
                       || mimeType.equals("image/heif"))) {
                  ReadableStream exifStream = stream.duplicate();
                  InputStreamAdapter exifAdapter = new InputStreamAdapter(exifStream, 1);
                  ExifInputStream exifInput = new ExifInputStream(exifAdapter, 1);
                  ExifInterface exifInterface = new ExifInterface(exifInput);
                  boolean flipped = exifInterface.isFlipped();
                  int rotationDegrees = exifInterface.getRotationDegrees();
                  exif = new ExifOrientation(flipped, rotationDegrees);
               } else {
                  exif = ExifOrientation.NONE;
               }
               int rotation = exif.rotationDegrees;
               boolean flipped = exif.isFlipped;
               error = (Exception)errorSource.error;
               if (error != null) {
                  throw error;
               }

               options.inMutable = false;
               int sdk = Build.VERSION.SDK_INT;
               // A requested color space is passed on only from API 26. Below that, the request's
               // color space is ignored.
               if (sdk >= 26 && BitmapOptionKeys.getColorSpace(imageOptions) != null) {
                  OptionsUtils.setColorSpace(options, (ColorSpace)RequestUtils.getOption(imageOptions, BitmapOptionKeys.colorSpaceKey));
               }
               boolean premultiplied = (Boolean)RequestUtils.getOption(imageOptions, BitmapOptionKeys.trueKey);
               Context context = imageOptions.context;
               options.inPremultiplied = premultiplied;

               Bitmap.Config config = (Bitmap.Config)RequestUtils.getOption(imageOptions, BitmapOptionKeys.configKey);
               // Flipping or rotating needs a software bitmap.
               if ((flipped || rotation > 0) && (config == null || BitmapConfigUtils.isHardware(config))) {
                  config = Bitmap.Config.ARGB_8888;
               }
               // RGB_565 replaces ARGB_8888 only for JPEG data and only when the option read with
               // falseKey is true. JPEG has no alpha channel, so halving the bytes per pixel loses
               // no transparency.
               if ((Boolean)RequestUtils.getOption(imageOptions, BitmapOptionKeys.falseKey) && config == Bitmap.Config.ARGB_8888
                       && Intrinsics.areEqual(options.outMimeType, "image/jpeg")) {
                  config = Bitmap.Config.RGB_565;
               }
               // A source whose bounds pass reported RGBA_F16 keeps that wide format from API 26,
               // unless a hardware config was chosen. In all other cases the config picked above
               // is used.
               options.inPreferredConfig = sdk >= 26 && options.outConfig == Bitmap.Config.RGBA_F16
                       && config != Bitmap.Config.HARDWARE ? Bitmap.Config.RGBA_F16 : config;

               int outWidth = options.outWidth;
               int outHeight;
               // Both reported dimensions must be positive. An unknown size skips sampling and
               // scaling and decodes at full size.
               if (outWidth > 0 && (outHeight = options.outHeight) > 0) {
                  // Source size as seen after the EXIF rotation.
                  int srcWidth;
                  int srcHeight;
                  // For example, a 4000x3000 image with rotation 90 is sized as 3000x4000, because
                  // it is turned upright only after decoding.
                  if (rotation != 90 && rotation != 270) {
                     srcWidth = outWidth;
                     srcHeight = outHeight;
                  } else {
                     srcWidth = outHeight;
                     srcHeight = outWidth;
                  }

                  PrintSource size = imageOptions.size;
                  FitMode fitMode = imageOptions.fitMode;
                  // The target size comes back packed in one long, with width in the high 32 bits
                  // and height in the low 32 bits.
                  long dstSize = BoundingBoxKt.computeSampleSize(srcWidth, srcHeight, size, fitMode, (PrintSource)RequestUtils.getOption(imageOptions, ImageRequestKeys.sizeKey));
                  int dstWidth = (int)(dstSize >> 32);
                  int dstHeight = (int)(dstSize & 0xffffffffL);
                  // Each axis gets the largest power of two not above source divided by target.
                  // Fitting 4000x3000 into 1000x1000 gives 4000/1000 = 4, so 4, and 3000/1000 = 3,
                  // so 2. A target larger than the source gives 0.
                  int widthSample = Integer.highestOneBit(srcWidth / dstWidth);
                  int heightSample = Integer.highestOneBit(srcHeight / dstHeight);
                  int sampleSize;
                  // Ordinal 0 takes the smaller sample and ordinal 1 the larger. In the example
                  // that is 2 and 4.
                  switch (fitMode.ordinal()) {
                     case 0:
                        sampleSize = Math.min(widthSample, heightSample);
                        break;
                     case 1:
                        sampleSize = Math.max(widthSample, heightSample);
                        break;
                     default:
                        WhenBranches.noMatch();
                        return null;
                  }
                  // A sample of 0, which comes from a target bigger than the source, is raised to
                  // 1, meaning no sampling.
                  if (sampleSize < 1) {
                     sampleSize = 1;
                  }
                  options.inSampleSize = sampleSize;

                  // Scale covers the gap between the sampled size and the target. With sample 2
                  // the example decodes to 2000x1500, giving scales 0.5 and 0.667, and ordinal 0
                  // keeps 0.667. With sample 4 it decodes to 1000x750, giving 1.0 and 1.333, and
                  // ordinal 1 keeps 1.0.
                  double sample = sampleSize;
                  double widthScale = dstWidth / (srcWidth / sample);
                  double heightScale = dstHeight / (srcHeight / sample);
                  double scale;
                  switch (fitMode.ordinal()) {
                     case 0:
                        scale = Math.max(widthScale, heightScale);
                        break;
                     case 1:
                        scale = Math.min(widthScale, heightScale);
                        break;
                     default:
                        WhenBranches.noMatch();
                        return null;
                  }
                  // With inexact precision the image is only ever scaled down, never up.
                  if (imageOptions.precision == Precision.INEXACT && scale > 1.0) {
                     scale = 1.0;
                  }

                  // Only an exact 1.0 turns density scaling off.
                  boolean unscaled = scale == 1.0;
                  options.inScaled = !unscaled;
                  if (!unscaled) {
                     // The scale is set as the ratio inTargetDensity / inDensity, with one side at
                     // Integer.MAX_VALUE for the most precision. Scale 0.667 gives a target
                     // density of about two thirds of MAX_VALUE, and scale 2 gives an inDensity of
                     // about half of MAX_VALUE.
                     if (scale > 1.0) {
                        options.inDensity = MathKt.roundToInt(Integer.MAX_VALUE / scale);
                        options.inTargetDensity = Integer.MAX_VALUE;
                     } else {
                        options.inDensity = Integer.MAX_VALUE;
                        options.inTargetDensity = MathKt.roundToInt(Integer.MAX_VALUE * scale);
                     }
                  }
               } else {
                  options.inSampleSize = 1;
                  options.inScaled = false;
               }

               Bitmap bitmap;
               try {
                  // The pixel pass reads stream itself. A decode failure closes the stream before
                  // rethrowing, and success closes it on the next line.
                  bitmap = BitmapFactory.decodeStream(new InputStreamAdapter(stream, 1), null, options);
               } catch (Throwable e) {
                  try {
                     throw e;
                  } finally {
                     CloseableKt.closeFinally(stream, e);
                  }
               }
               stream.close();
               // A read error recorded during this pass is thrown even when a bitmap came back.
               error = (Exception)errorSource.error;
               if (error != null) {
                  throw error;
               }

               DecodeResult result;
               if (bitmap != null) {
                  // Resetting the density to the screen's replaces the near-MAX_VALUE target
                  // density left by scaled decoding, so the drawable's size follows the bitmap's
                  // pixels.
                  bitmap.setDensity(context.getResources().getDisplayMetrics().densityDpi);
                  if (flipped || rotation > 0) {
                     // Mirroring is applied first, then rotation, both around the bitmap's center.
                     Matrix matrix = new Matrix();
                     float centerX = bitmap.getWidth() / 2.0F;
                     float centerY = bitmap.getHeight() / 2.0F;
                     if (flipped) {
                        matrix.postScale(-1.0F, 1.0F, centerX, centerY);
                     }
                     if (rotation > 0) {
                        matrix.postRotate(rotation, centerX, centerY);
                     }

                     // Rotating about the center moves the bounds off the origin. A 200x100 bitmap
                     // turned 90 degrees ends up with left 50 and top -50, so the matrix is
                     // shifted to start at 0,0.
                     RectF bounds = new RectF(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight());
                     matrix.mapRect(bounds);
                     if (bounds.left != 0.0F || bounds.top != 0.0F) {
                        matrix.postTranslate(-bounds.left, -bounds.top);
                     }

                     Bitmap transformed;
                     // Quarter turns swap the output's width and height. A bitmap with no reported
                     // config is drawn into ARGB_8888.
                     if (rotation != 90 && rotation != 270) {
                        Bitmap.Config bitmapConfig = bitmap.getConfig();
                        transformed = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                                bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig);
                     } else {
                        Bitmap.Config bitmapConfig = bitmap.getConfig();
                        transformed = Bitmap.createBitmap(bitmap.getHeight(), bitmap.getWidth(),
                                bitmapConfig == null ? Bitmap.Config.ARGB_8888 : bitmapConfig);
                     }
                     new Canvas(transformed).drawBitmap(bitmap, matrix, DefaultPaint.paint);
                     // The source bitmap is recycled once it has been drawn, so only the
                     // transformed copy stays alive.
                     bitmap.recycle();
                     bitmap = transformed;
                  }

                  Resources resources = context.getResources();
                  Image image = BoundingBoxKt.wrapDrawable(new BitmapDrawable(resources, bitmap));
                  // The result is flagged as sampled when it was decoded smaller or density-scaled
                  // in either direction.
                  boolean sampled = options.inSampleSize > 1 || options.inScaled;
                  result = new DecodeResult(image, sampled);
               } else {
                  // A null from BitmapFactory is reported with this message.
                  ThrowHelpers.throwIllegalStateMessage("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format.");
                  result = null;
               }
               return result;
            }
            case 12:
               return BottomSheetScaffoldKt.n((BottomSheetScaffoldState)this.target);
            case 14:
               return SourceUtils.readBounds((Pair)this.target);
            case 15:
               return ComposeViewAdapter.i((ComposeViewAdapter)this.target);
            case 16:
               return CoreTextFieldKt.l((Orientation)this.target);
            case 17:
               return CoreTextFieldKt.i((LegacyTextFieldState)this.target);
            case 18:
               return CoroutineLiveData.a((CoroutineLiveData)this.target);
            case 19:
               return DatePickerColors.a((DatePickerColors)this.target);
            case 20:
               return DefaultTextContextMenuDropdownProvider_androidKt.g((TextContextMenuSession)this.target);
            case 21:
               return DefaultThreePaneScaffoldNavigator.a((DefaultThreePaneScaffoldNavigator)this.target);
            case 22:
               return DefaultTwoRowsTopAppBarOverride.j((TwoRowsTopAppBarOverrideScope)this.target);
            case 24:
               return DragToResizeStateKt.b((DragToResizeState)this.target);
            case 25:
               // Unlike the other short kinds, this one builds a new object around the target on
               // each call.
               return new InvalidateCallback((ScopeProvider)this.target, 0);
            case 26:
               return DrawerState.c((DrawerState)this.target);
            case 27:
               return androidx.compose.material.DrawerState.b((androidx.compose.material.DrawerState)this.target);
            case 28:
               return ExtensionEmbeddingBackend.a((ExtensionEmbeddingBackend)this.target);
            default: {
               // The GIF branch reads a copy made by SourceUtils.copySource, and that copy is
               // closed whether decoding throws or returns.
               ImageRequestPair request = (ImageRequestPair)this.target;
               ImageSource source = request.source;
               ImageOptions imageOptions = request.options;
               ImageSource copy = SourceUtils.copySource(source, true);
               Movie movie;
               try {
                  movie = Movie.decodeStream(copy.getSink().inputStream());
               } catch (Throwable e) {
                  try {
                     throw e;
                  } finally {
                     CloseUtils.closeFinally(copy, e);
                  }
               }
               CloseUtils.closeFinally(copy, null);

               DecodeResult result = null;
               // A null movie, or one with zero width or height, counts as a failed decode.
               if (movie != null && movie.width() > 0 && movie.height() > 0) {
                  // An opaque movie with the falseKey option set uses RGB_565. Otherwise a
                  // requested hardware config becomes ARGB_8888, and any other config is used as
                  // requested.
                  Bitmap.Config config = movie.isOpaque() && ((Boolean)RequestUtils.getOption(imageOptions, BitmapOptionKeys.falseKey)).booleanValue()
                          ? Bitmap.Config.RGB_565
                          : BitmapConfigUtils.isHardware(BitmapOptionKeys.getConfig(imageOptions)) ? Bitmap.Config.ARGB_8888 : (Bitmap.Config)RequestUtils.getOption(imageOptions, BitmapOptionKeys.configKey);
                  FitMode fitMode = imageOptions.fitMode;
                  GifDrawable drawable = new GifDrawable(movie, config, fitMode);
                  int repeatCount = ((Number)RequestUtils.getOption(imageOptions, CacheControlParser.repeatCountKey)).intValue();
                  // Repeat counts of -1 and above are accepted. Anything lower is rejected with
                  // the count in the message.
                  if (repeatCount >= -1) {
                     drawable.repeatCount = repeatCount;
                     Function0 onStart = (Function0)RequestUtils.getOption(imageOptions, CacheControlParser.startKey);
                     Function0 onEnd = (Function0)RequestUtils.getOption(imageOptions, CacheControlParser.endKey);
                     // A callback is registered only when a start or end function is set.
                     if (onStart != null || onEnd != null) {
                        drawable.registerAnimationCallback(new AnimationListener(onStart, onEnd));
                     }

                     // Decoding finishes only when nothing is stored under loopKey. Any value
                     // there goes to UnsupportedOption.fail instead.
                     if (RequestUtils.getOption(imageOptions, CacheControlParser.loopKey) == null) {
                        // The drawable is set to no background color, unpaused and invalidated so
                        // it redraws with these settings. This result is never marked as sampled.
                        drawable.backgroundColor = null;
                        drawable.backgroundColorMode = BackgroundMode.UNCHANGED;
                        drawable.paused = false;
                        drawable.invalidateSelf();
                        Image image = BoundingBoxKt.wrapDrawable(drawable);
                        result = new DecodeResult(image, false);
                     } else {
                        UnsupportedOption.fail();
                     }
                  } else {
                     ThrowHelpers.throwIllegalArgumentObject("Invalid repeatCount: " + repeatCount);
                  }
               } else {
                  ThrowHelpers.throwIllegalStateMessage("Failed to decode GIF.");
               }
               return result;
            }
         }
      } catch (Throwable thrown) {
         // Checked exceptions, such as those rethrown from errorSource, pass through neither
         // wrapped nor declared.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The unchecked cast lets the compiler treat T as unchecked at the call site, while the JVM
      // throws the original object. The RuntimeException return type lets callers write throw for
      // flow analysis, though nothing is ever returned.
      throw (T)thrown;
   }
}
