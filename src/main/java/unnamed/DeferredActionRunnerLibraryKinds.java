package unnamed;

import android.app.Activity;
import androidx.activity.FullyDrawnReporter;
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.core.app.ActivityCompat;
import androidx.core.util.Consumer;
import androidx.dynamicanimation.animation.AnimationHandler;
import androidx.fragment.app.FragmentManager;
import androidx.window.layout.adapter.extensions.ExtensionWindowBackendApi0;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.firebase.installations.FirebaseInstallations;
import java.util.HashMap;

/**
 * The code of {@link DeferredActionRunner} that the build's DeferredActionRunner no longer has,
 * moved here unchanged from the first commit's DeferredActionRunner: R8 merged library classes
 * with it under one name, and the build keeps only its app branches. It holds branches 1, 4-6,
 * 18-20, 22-24 and 26-27 of run(). Each block keeps its first-commit lines and order; the comment
 * before it names the first-commit line and the members it stood in. Nothing of the app builds
 * them, so this file stays out of the build.
 */
final class DeferredActionRunnerLibraryKinds {

    // DeferredActionRunner line 63, in: public final class DeferredActionRunner > public final void run() > switch (kind)
                return;
            case 1:
                ActivityCompat.a((Activity) target);

    // DeferredActionRunner line 85, in: public final class DeferredActionRunner > public final void run() > switch (kind)
            case 4:
                AndroidComposeViewAccessibilityDelegateCompat.a((AndroidComposeViewAccessibilityDelegateCompat) target);
                return;
            case 5:
                AndroidContentCaptureManager.a((AndroidContentCaptureManager) target);
                return;
            case 6:
                AnimationHandler.a((AnimationHandler) target);
                return;

    // DeferredActionRunner line 226, in: public final class DeferredActionRunner > public final void run() > switch (kind)
            case 18:
                Carousel.a((Carousel) target);
                return;
            case 19:
                CarouselLayoutManager.a((CarouselLayoutManager) target);
                return;
            case 20:
                ComponentDialog.a((ComponentDialog) target);
                return;

    // DeferredActionRunner line 238, in: public final class DeferredActionRunner > public final void run() > switch (kind)
            case 22:
                ExtensionWindowBackendApi0.a((Consumer) target);
                return;
            case 23:
                FirebaseInstallations.a((FirebaseInstallations) target);
                return;
            case 24:
                Fragment.q((Fragment) target);
                return;

    // DeferredActionRunner line 258, in: public final class DeferredActionRunner > public final void run() > switch (kind)
            case 26:
                FragmentManager.c((FragmentManager) target);
                return;
            case 27:
                FullyDrawnReporter.a((FullyDrawnReporter) target);
                return;
}
