/*
 * Wraps one Function0 and, on invoke, applies one of nineteen behaviors chosen by selector.
 * Selectors 0 to 5 and 12 to 17 hand the wrapped function to a static helper of a Compose library
 * class and return that helper's result. The others call the function directly and return Unit.
 * Selectors 6, 7, 8 and 11 first read a static field of an activity class. Selectors outside 0 to
 * 18 behave like 18.
 */
package unnamed;

import androidx.compose.material.DrawerKt;
import androidx.compose.material.ExposedDropdownMenu_androidKt;
import androidx.compose.material.ModalBottomSheetKt;
import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.adaptive.layout.PaneExpansionDraggableModifierKt;

import com.miberen.hdprinting.HDPrintConfigureActivity;
import com.miberen.mapapp.messages.MessageListActivity;
import com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class KotlinLambdaDispatcher implements Function0 {
    /**
     * Fixed at construction. It chooses the branch taken in invoke.
     */
    public final int selector;
    public final Function0 delegate;

    public KotlinLambdaDispatcher(int i, Function0 function) {
        selector = i;
        delegate = function;
    }

    @Override
    public final Object invoke() {
        int i = selector;
        // The return value for every branch that calls the function itself.
        Unit unit = Unit.INSTANCE;
        Function0 function = delegate;
        // Example: selector 3 returns DrawerKt.C(function) without calling function here, while
        // selector 9 calls function and returns Unit.INSTANCE.
        switch (i) {
            case 0:
                return DefaultTwoRowsTopAppBarOverride.f(function);
            case 1:
                return DefaultTwoRowsTopAppBarOverride.i(function);
            case 2:
                return DefaultTwoRowsTopAppBarOverride.c(function);
            case 3:
                return DrawerKt.C(function);
            case 4:
                return DrawerKt.l(function);
            case 5:
                return ExposedDropdownMenu_androidKt.g(function);
            case 6:
                {
                    // the field read makes sure the activity class is initialized
                    int index = HDPrintConfigureActivity.DEFAULT_INDEX;
                    function.invoke();
                    return unit;
                }
            case 7:
                {
                    // Cases 7 and 8 are identical: both read the wizard activity's DEFAULT_INDEX
                    // and then call function.
                    int index = JPCAddWMTSLayerWizardActivity.DEFAULT_INDEX;
                    function.invoke();
                    return unit;
                }
            case 8:
                {
                    int index = JPCAddWMTSLayerWizardActivity.DEFAULT_INDEX;
                    function.invoke();
                    return unit;
                }
            case 9:
                function.invoke();
                return unit;
            case 10:
                function.invoke();
                return unit;
            case 11:
                {
                    // Case 11 follows the same read-then-call pattern using
                    // MessageListActivity.DEFAULT_VALUE.
                    int index = MessageListActivity.DEFAULT_VALUE;
                    function.invoke();
                    return unit;
                }
            case 12:
                return ModalBottomSheetKt.o(function);
            case 13:
                return androidx.compose.material3.ModalBottomSheetKt.s(function);
            case 14:
                return NavigationDrawerKt.z(function);
            case 15:
                return PaneExpansionDraggableModifierKt.c(function);
            case 16:
                return ProgressIndicatorKt.c(function);
            case 17:
                return ProgressIndicatorKt.a(function);
            case 18:
                function.invoke();
                return unit;
            // Any selector without its own case just runs the function and returns Unit.
            default:
                function.invoke();
                return unit;
        }
    }
}
