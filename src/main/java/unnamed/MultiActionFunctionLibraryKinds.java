package unnamed;

import androidx.compose.ui.tooling.animation.clock.Utils_androidKt;

/**
 * The code of {@link MultiActionFunction} that the build's MultiActionFunction no longer has,
 * moved here unchanged from the first commit's MultiActionFunction: R8 merged library classes with
 * it under one name, and the build keeps only its app branches. It holds branches 0-13, 17-18 and
 * the default of invoke(). Each block keeps its first-commit lines and order; the comment before
 * it names the first-commit line and the members it stood in. Nothing of the app builds them, so
 * this file stays out of the build.
 */
final class MultiActionFunctionLibraryKinds {

    // MultiActionFunction line 50, in: public final class MultiActionFunction > public final Object invoke() > switch (i)
            case 0:
                LaunchState launchState = (LaunchState) obj;
                // Starts the launch state with its own payload, so the two always come from the
                // same object.
                return CoroutineLauncher.start(launchState, launchState.payload);
            case 1:
                return ShaderBrushSpan.a((ShaderBrushSpan) obj);
            case 2:
                return SheetState.b((SheetState) obj);
            case 3:
                return SliderState.a((SliderState) obj);
            case 4:
                return SnapshotStateObserver.a((SnapshotStateObserver) obj);
            case 5:
                return SwipeableState.a((SwipeableState) obj);
            case 6:
                return TextAnnotatedStringNode.c((TextAnnotatedStringNode) obj);
            case 7:
                return TextContextMenuToolbarHandlerNode.a((TextContextMenuToolbarHandlerNode) obj);
            case 8:
                return TextFieldColors.a((TextFieldColors) obj);
            case 9:
                return ((TextFieldDelegate.Companion) null).b((TextDelegate) obj);
            case 10:
                return TextLayoutState.a((TextLayoutState) obj);
            case 11:
                return TextLinkScope.j((IntRect) obj);
            case 12:
                return TextStringSimpleNode.b((TextStringSimpleNode) obj);
            case 13:
                return ThreePaneScaffoldScopeImpl.a((ThreePaneScaffoldScopeImpl) obj);

    // MultiActionFunction line 111, in: public final class MultiActionFunction > public final Object invoke() > switch (i)
            case 17:
                return Utils_androidKt.a((AnimationSpec) obj);
            case 18:
                return Version.a((Version) obj);

    // MultiActionFunction line 117, in: public final class MultiActionFunction > public final Object invoke() > switch (i)
            default:
                // Also handles every id outside 0 to 19.
                return WideNavigationRailStateImpl.a((WideNavigationRailStateImpl) obj);
}
