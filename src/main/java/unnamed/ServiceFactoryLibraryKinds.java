package unnamed;

import android.os.Build;
import androidx.activity.compose.ReportDrawnKt;
import androidx.compose.foundation.OverscrollConfiguration_androidKt;
import androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt;
import androidx.compose.foundation.text.selection.PlatformSelectionBehaviors_androidKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.ModalBottomSheet_androidKt;
import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.material3.adaptive.layout.PaneKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.runtime.retain.ManagedRetainedValuesStoreKt;
import androidx.compose.ui.tooling.animation.PreviewAnimationClock;
import com.miberen.mapapp.jpc.ManageCachedDataActivity;
import java.util.ArrayList;
import java.util.List;

/**
 * The code of {@link ServiceFactory} that the build's ServiceFactory no longer has, moved here
 * unchanged from the first commit's ServiceFactory: R8 merged library classes with it under one
 * name, and the build keeps only its app branches. It holds branches 3, 9-11, 13-14, 16-20, 22-23,
 * 25-28 and the default of invoke() and one constructor. Each block keeps its first-commit lines
 * and order; the comment before it names the first-commit line and the members it stood in.
 * Nothing of the app builds them, so this file stays out of the build.
 */
final class ServiceFactoryLibraryKinds {

    // ServiceFactory line 35, in: public final class ServiceFactory
    /**
     * The token is ignored; this constructor always selects mode 16.
     */
    public ServiceFactory(ServiceToken token) {
        this.mode = 16;
    }

    // ServiceFactory line 64, in: public final class ServiceFactory > public final Object invoke() > try > switch (i)
                case 3:
                    return ManagedRetainedValuesStoreKt.a();

    // ServiceFactory line 84, in: public final class ServiceFactory > public final Object invoke() > try > switch (i)
                case 9:
                    return MaterialThemeKt.e();
                case 10:
                    return MaterialThemeKt.c();
                case 11:
                    return ModalBottomSheet_androidKt.a();

    // ServiceFactory line 92, in: public final class ServiceFactory > public final Object invoke() > try > switch (i)
                case 13:
                    return NavigationBarKt.j();
                case 14:
                    return NavigationRailKt.d();

    // ServiceFactory line 98, in: public final class ServiceFactory > public final Object invoke() > try > switch (i)
                // Builds a serial descriptor named "kotlin.Unit" with no type parameters. It
                // returns null only if a jx0.n call returns instead of throwing.
                case 16: {
                    tz3 kind = tz3.h;
                    dr3[] typeParameters = new dr3[0];
                    if (!jz3.o0("kotlin.Unit")) {
                        if (kind != tz3.e) {
                            g70 builder = new g70("kotlin.Unit");
                            return new gr3("kotlin.Unit", kind, builder.b.size(), tj.T0(typeParameters), builder);
                        }
                        jx0.n("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    } else {
                        jx0.n("Blank serial names are prohibited");
                    }
                    return null;
                }
                case 17:
                    return new CallFactoryNetworkClient(new CallFactory());
                case 18:
                    return OverscrollConfiguration_androidKt.a();
                case 19:
                    return PaneKt.b();
                case 20:
                    return PlatformSelectionBehaviors_androidKt.a();

    // ServiceFactory line 124, in: public final class ServiceFactory > public final Object invoke() > try > switch (i)
                case 22:
                    return PreviewAnimationClock.h();
                case 23:
                    return PreviewAnimationClock.d();

    // ServiceFactory line 130, in: public final class ServiceFactory > public final Object invoke() > try > switch (i)
                case 25:
                    return PullToRefreshKt.b();
                case 26: {
                    // Yields one BoundsResult per sorted provider; the element itself is unused
                    // and each result wraps a new mode-17 factory.
                    List items = s80.S0((List) SharedInstances.providers.getValue(), new EtaComparator(19));
                    ArrayList destination = new ArrayList<>();
                    for (Object single : items) {
                        ProviderFactory factory = new ProviderFactory(new ServiceFactory(17));
                        xy1 type = rf3.a.b(DataSource.class);
                        destination.add(new BoundsResult(factory, type));
                    }
                    return destination;
                }
                case 27: {
                    List items = s80.S0((List) SharedInstances.features.getValue(), new EtaComparator(20));
                    ArrayList destination = new ArrayList<>();
                    for (Object single : items) {
                        // API level 28 is Android 9. The check runs once per element and picks
                        // ModernFeature or LegacyFeature.
                        destination.add(Build.VERSION.SDK_INT >= 28 ? new ModernFeature() : new LegacyFeature());
                    }
                    return destination;
                }
                case 28:
                    return ReceiveContentConfigurationKt.a();
                // Mode 29 and above, and negative modes, all land here.
                default:
                    return ReportDrawnKt.f();
}
