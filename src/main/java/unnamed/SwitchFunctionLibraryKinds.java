package unnamed;

import android.app.ActivityManager;
import androidx.compose.animation.core.SeekableTransitionState;
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic;
import androidx.compose.foundation.gestures.Scrollable2DNode;
import androidx.compose.foundation.text.input.internal.InputMethodManagerImpl;
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.material3.LabelKt;
import androidx.compose.material3.ModalWideNavigationRailState;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarState;
import androidx.compose.material3.internal.PredictiveBackState;
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper;
import androidx.compose.ui.tooling.animation.PreviewAnimationClock;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.SavedStateHandlesProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

/**
 * The code of {@link SwitchFunction} that the build's SwitchFunction no longer has, moved here
 * unchanged from the first commit's SwitchFunction: R8 merged library classes with it under one
 * name, and the build keeps only its app branches. It holds branches 3, 5, 8-9, 12-13, 15-18,
 * 20-25 and 27 of invoke(). Each block keeps its first-commit lines and order; the comment before
 * it names the first-commit line and the members it stood in. Nothing of the app builds them, so
 * this file stays out of the build.
 */
final class SwitchFunctionLibraryKinds {

    // SwitchFunction line 149, in: public final class SwitchFunction > public final Object invoke() > try > switch (kind)
                case 3:
                    {
                        Context context = (Context) ((TaggedHolder) target).owner;
                        // share of the app's memory class used for the cache
                        double d = 0.2;
                        try {
                            Object systemService = ContextCompat.getSystemService(context, ActivityManager.class);
                            // Low-RAM devices get a smaller share.
                            if (((ActivityManager) systemService).isLowRamDevice()) {
                                d = 0.15;
                            }
                        } catch (Exception e) {
                            // keep the default share
                        }
                        // With the constants above this check always passes. cacheHolder stays
                        // null only when it fails.
                        if (0.0 <= d && d <= 1.0) {
                            SharedCache sharedCache = new SharedCache(5);
                            int i = 256;
                            try {
                                Object systemService = ContextCompat.getSystemService(context, ActivityManager.class);
                                ActivityManager manager = (ActivityManager) systemService;
                                // 0x100000 is the large-heap application flag. Apps that request a
                                // large heap size the cache from the larger memory class.
                                i = (context.getApplicationInfo().flags & 0x100000) != 0 ? manager.getLargeMemoryClass()
                                        : manager.getMemoryClass();
                            } catch (Exception e) {
                                // keep the default memory class
                            }
                            // The memory class is in megabytes. The long multiplier keeps the
                            // product out of int range. For example, 256 MB at 0.2 gives 268435456
                            // × 0.2 = 53687091 bytes after truncation, and at 0.15 it gives
                            // 40265318.
                            ThrottledDispatcher sizedCache = new ThrottledDispatcher((long) (d * (i * 1048576L)), sharedCache);
                            cacheHolder = new CacheHolder(sizedCache, sharedCache);
                        } else {
                            Checks.fail("percent must be in the range [0.0, 1.0].");
                        }
                        return cacheHolder;
                    }

    // SwitchFunction line 195, in: public final class SwitchFunction > public final Object invoke() > try > switch (kind)
                case 5:
                    return InputMethodManagerImpl.a((InputMethodManagerImpl) target);

    // SwitchFunction line 207, in: public final class SwitchFunction > public final Object invoke() > try > switch (kind)
                case 8:
                    return LabelKt.b((LabelState) target);
                case 9:
                    return LegacyTextInputMethodRequest.a((LegacyTextInputMethodRequest) target);

    // SwitchFunction line 228, in: public final class SwitchFunction > public final Object invoke() > try > switch (kind)
                case 12:
                    return ModalWideNavigationRailState.b((ModalWideNavigationRailState) target);
                case 13:
                    return MouseWheelScrollingLogic.b((WheelScrollState) target);

    // SwitchFunction line 241, in: public final class SwitchFunction > public final Object invoke() > try > switch (kind)
                case 15:
                    return (ControllerHolder) ((PrintConfig) target).model.controllerState.getValue();
                case 16:
                    {
                        OpenPolymorphicSerializer serializer = (OpenPolymorphicSerializer) target;
                        return new ContextDescriptor(
                                Descriptors.build("kotlinx.serialization.Polymorphic", PolymorphicKinds.open,
                                        new Descriptor[0], new DescriptorInitializer(serializer, 0)),
                                serializer.baseClass);
                    }
                case 17:
                    return PreviewAnimationClock.i((PreviewAnimationClock) target);
                case 18:
                    {
                        // collects class-path roots from directories and jar files
                        ClassLoaderSource source = (ClassLoaderSource) target;
                        ClassLoader classLoader = source.classLoader;
                        Resolver resolver = source.resolver;
                        Enumeration<URL> resources = classLoader.getResources("");
                        // The empty resource name lists the class-path roots. Only URLs with the
                        // file protocol are kept as directory roots, and all others are dropped.
                        Iterable iterable = Collections.list(resources);
                        ArrayList list = new ArrayList<>();
                        for (URL url : (Iterable<URL>) iterable) {
                            BoundsResult boundsResult;
                            if (!wn1.f(url.getProtocol(), "file")) {
                                boundsResult = null;
                            } else {
                                // toURI can throw for a malformed URL, which ends the whole scan.
                                String path = new File(url.toURI()).toString();
                                FileWrapper fileWrapper = AppHelpers.decodeString(path);
                                boundsResult = new BoundsResult(resolver, fileWrapper);
                            }
                            if (boundsResult != null) {
                                list.add(boundsResult);
                            }
                        }
                        Enumeration<URL> resources2 = classLoader.getResources("META-INF/MANIFEST.MF");
                        Iterable iterable2 = Collections.list(resources2);
                        ArrayList list2 = new ArrayList<>();
                        for (URL url : (Iterable<URL>) iterable2) {
                            String s = url.toString();
                            BoundsResult boundsResult;
                            int separator;
                            // A manifest inside a jar has a URL like
                            // "jar:file:/a/app.jar!/META-INF/MANIFEST.MF". Manifests outside a
                            // jar, or with no "!", are skipped.
                            if (StringUtils2.startsWith(s, "jar:file:", false) && (separator = jz3.r0(0, 6, s, "!")) != -1) {
                                // Dropping the leading "jar:" and everything from "!" leaves
                                // "file:/a/app.jar", which is turned into a local path.
                                String jarPath = new File(URI.create(s.substring(4, separator))).toString();
                                ArchiveSet archiveSet = ix4.O(AppHelpers.decodeString(jarPath), resolver, new ArchiveFilter(20));
                                FileWrapper fileWrapper = ClassLoaderSource.fileWrapper;
                                boundsResult = new BoundsResult(archiveSet, fileWrapper);
                            } else {
                                boundsResult = null;
                            }
                            if (boundsResult != null) {
                                list2.add(boundsResult);
                            }
                        }
                        return s80.L0(list2, list);
                    }

    // SwitchFunction line 307, in: public final class SwitchFunction > public final Object invoke() > try > switch (kind)
                case 20:
                    return SaveableStateRegistryWrapper.a((SaveableStateRegistryWrapper) target);
                case 21:
                    return SavedStateHandlesProvider.a((ViewModelStoreOwner) target);
                case 22:
                    return ((SavedStateRegistryController.Companion) null).a((SavedStateRegistryOwner) target);
                case 23:
                    return Scrollable2DNode.b((Scrollable2DNode) target);
                case 24:
                    return SearchBarKt.x((PredictiveBackState) target);
                case 25:
                    return SearchBarState.a((SearchBarState) target);

    // SwitchFunction line 327, in: public final class SwitchFunction > public final Object invoke() > try > switch (kind)
                case 27:
                    return SeekableTransitionState.a((SeekableTransitionState) target);
}
