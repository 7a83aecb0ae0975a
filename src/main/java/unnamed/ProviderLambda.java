/*
 * Zero-argument provider whose kind selects what it computes from one captured source object.
 * Kinds 0 to 18 each have their own branch, and every other value takes the default. Many branches
 * return the source as a fragment or owner. Others ask a nested ProviderLambda and cast its answer
 * to ViewModelStoreOwner, so one provider can wrap another to supply an owner lazily. The rest
 * read Compose state, convert a color space or launch a coroutine. Each branch casts source
 * directly, so kind must match the object passed in.
 */
package unnamed;

import android.os.Build;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.AndroidColorSpace_androidKt;
import androidx.lifecycle.ViewModelStoreOwner;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ProviderLambda extends Lambda implements Function0 {
    public final int kind;
    public final Object source;

    public ProviderLambda(Object source, int kind) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                return ((SearchResultsBottomSheetFragment) source);
            }
            case 1: {
                // The wrapped provider is asked on every call. For example, kind 1 wrapping a kind
                // 0 instance returns that SearchResultsBottomSheetFragment as the owner.
                return (ViewModelStoreOwner) ((ProviderLambda) source).invoke();
            }
            case 2: {
                return ((ProgressListener) source);
            }
            case 3: {
                return (ViewModelStoreOwner) ((ProviderLambda) source).invoke();
            }
            case 4: {
                return ((DisableStopLocationsDialogFragment) source);
            }
            case 5: {
                return (ViewModelStoreOwner) ((ProviderLambda) source).invoke();
            }
            case 6: {
                FocusState2 state = (FocusState2) source;
                Boolean value = (Boolean) state.hasFocus.getValue();
                // booleanValue() unboxes the value, so a null in hasFocus throws
                // NullPointerException here instead of being returned.
                value.booleanValue();
                return value;
            }
            case 7: {
                return ((GoogleShopJpcFragment) source);
            }
            case 8: {
                return (ViewModelStoreOwner) ((ProviderLambda) source).invoke();
            }
            case 9: {
                KeyPointerZoomNode node = (KeyPointerZoomNode) source;
                // Compares the current zoom scale with 1.0 strictly. A scale of 1.0 gives false
                // and 1.5 gives true.
                return ((ZoomValue) ((Animatable2) node.zoomState).currentValue()).transform.scale > 1.0F;
            }
            case 10: {
                // the platform color space class is only available from API 26 on
                if (Build.VERSION.SDK_INT >= 26) {
                    android.graphics.ColorSpace it = (android.graphics.ColorSpace) source;
                    // A null source gives null instead of a conversion.
                    return it == null ? null : AndroidColorSpace_androidKt.toComposeColorSpace(it);
                }
                return null;
            }
            case 11: {
                return ((OwnerFragment) source);
            }
            case 12: {
                return (ViewModelStoreOwner) ((ProviderLambda) source).invoke();
            }
            case 13: {
                ScopedNode node = (ScopedNode) source;
                // The coroutine is only launched, not awaited: Unit is returned at once while
                // ActionCoroutine2 runs in the node's scope.
                pm2.B(node.getCoroutineScope(), null, null, new ActionCoroutine2(node, null, 15), 3);
                return Unit.INSTANCE;
            }
            case 14: {
                return ((SelectMapToCompareFragment) source);
            }
            case 15: {
                return (ViewModelStoreOwner) ((ProviderLambda) source).invoke();
            }
            case 16: {
                return ((UsedStopLocationsDialogFragment) source);
            }
            case 17: {
                return (ViewModelStoreOwner) ((ProviderLambda) source).invoke();
            }
            case 18: {
                MutableState state = (MutableState) source;
                // Reads the current Size from the state and wraps its packed value again through
                // box_impl.
                return Size.box_impl(((Size) state.getValue()).unbox_impl());
            }
            default: {
                ActivationState it = (ActivationState) source;
                // The result is true when active is true and current is either null or enabled.
                // For example, active with a null current gives true, while an inactive state
                // always gives false.
                boolean enabled = false;
                if (((Boolean) it.active.getValue()).booleanValue()) {
                    SnapshotState platformText = (SnapshotState) it.current.getValue();
                    if (platformText == null) {
                        enabled = true;
                    } else {
                        boolean textSpanEnabled = ((Boolean) platformText.enabled.getValue()).booleanValue();
                        if (textSpanEnabled) {
                            enabled = true;
                        }
                    }
                }
                return enabled;
            }
        }
    }
}
