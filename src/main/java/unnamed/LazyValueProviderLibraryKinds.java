package unnamed;

import android.os.StatFs;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProviderKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionStateKt;
import androidx.compose.foundation.text.selection.TextSelectionColorsKt;
import androidx.compose.material3.ShapesKt;
import androidx.compose.material3.ShortNavigationBarKt;
import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.material3.TypographyKt;
import androidx.compose.material3.adaptive.layout.ThreePaneScaffoldKt;
import androidx.compose.ui.text.SpanStyleKt;
import androidx.lifecycle.ViewModelLazy;
import java.io.File;
import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

/**
 * The code of {@link LazyValueProvider} that the build's LazyValueProvider no longer has, moved
 * here unchanged from the first commit's LazyValueProvider: R8 merged library classes with it
 * under one name, and the build keeps only its app branches. It holds branches 0-17, 19-25 and
 * 27-28 of invoke(). Each block keeps its first-commit lines and order; the comment before it
 * names the first-commit line and the members it stood in. Nothing of the app builds them, so this
 * file stays out of the build.
 */
final class LazyValueProviderLibraryKinds {

    // LazyValueProvider line 41, in: public final class LazyValueProvider > public final Object invoke() > switch (this.id)
            case 0:
                Iterator it;
                // A failure while constructing the provider is rethrown as
                // ServiceConfigurationError, the same failure type a service loader would raise.
                try {
                    it = Arrays.asList(new fw2()).iterator();
                } catch (Throwable th) {
                    throw new ServiceConfigurationError(th.getMessage(), th);
                }
                return KmlWriter.toList(zq3.R(zq3.J(it)));
            case 1:
                Iterator it2;
                try {
                    it2 = Arrays.asList(new ia1()).iterator();
                } catch (Throwable th2) {
                    throw new ServiceConfigurationError(th2.getMessage(), th2);
                }
                return KmlWriter.toList(zq3.R(zq3.J(it2)));
            case 2:
                return ShapesKt.a();
            case 3:
                return androidx.compose.material.ShapesKt.a();
            case 4:
                return ShortNavigationBarKt.a();
            case 5:
                return SnackbarHostKt.b();
            case 6:
                return androidx.compose.material.SnackbarHostKt.g();
            case 7:
                return SpanStyleKt.a();
            case 8:
                return SurfaceKt.a();
            case 9:
                return TextContextMenuProviderKt.a();
            case 10:
                return TextContextMenuProviderKt.b();
            case 11:
                return TextFieldSelectionStateKt.b();
            case 12:
                return TextKt.c();
            case 13:
                return androidx.compose.material.TextKt.c();
            case 14:
                return TextLinkScope.f();
            case 15:
                return TextLinkScope.g();
            case 16:
                return TextSelectionColorsKt.a();
            case 17:
                return ThreePaneScaffoldKt.g();

    // LazyValueProvider line 92, in: public final class LazyValueProvider > public final Object invoke() > switch (this.id)
                return Unit.a;
            case 19:
                return TopAppBarDefaults.d();
            case 20:
                return TopAppBarDefaults.a();
            case 21:
                return TopAppBarDefaults.c();
            case 22:
                return TopAppBarDefaults.b();
            case 23:
                return TransitionKt.a();
            case 24:
                return TypographyKt.a();
            case 25:
                return androidx.compose.material.TypographyKt.a();

    // LazyValueProvider line 112, in: public final class LazyValueProvider > public final Object invoke() > switch (this.id)
            case 27:
                ky1 okioFileSystem = y01.a;
                FileWrapper diskCacheFile = y01.b.e("coil3_disk_cache");
                // 10485760 bytes is 10 MiB. This value is kept if creating the directory or
                // reading StatFs throws.
                long diskCacheMaxSize = 10485760;
                try {
                    File javaDir = diskCacheFile.toFile();
                    // The directory must exist before StatFs can query its volume. A mkdir failure
                    // is not checked; only exceptions are caught.
                    javaDir.mkdir();
                    StatFs statFs = new StatFs(javaDir.getAbsolutePath());
                    // 2% of the volume, kept between 10 MB and 250 MB
                    diskCacheMaxSize = ServiceLocator.clamp((long)(statFs.getBlockCountLong() * statFs.getBlockSizeLong() * 0.02), (long)10485760, (long)262144000);
                } catch (Exception ignored) {
                }
                // Examples: a 64 GB volume gives about 1.28 GB, capped at 262144000 bytes (250
                // MiB); a 256 MB volume gives about 5 MB, raised to 10 MiB.
                return new ControllerHolder(diskCacheMaxSize, okioFileSystem, diskCacheFile);
            case 28:
                return ViewModelLazy.a();
}
