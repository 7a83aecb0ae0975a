/*
 * Adapts four unrelated four-argument calls to QuadFunction, with kind fixed at construction and
 * owner cast to the object each call needs. Kind 0 forwards to AndroidParagraphIntrinsics and any
 * kind other than 0, 1 or 2 forwards to SelectionManager; both return the callee's result. Kind 1
 * renders the search-results sheet content and kind 2 renders one page of the WMTS wizard pager.
 * Both of these run as composable bodies that return Unit.
 */
package unnamed;

import androidx.compose.animation.AnimatedContentScope;
import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontSynthesis;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics;

import com.miberen.germany.R;
import com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity;

import java.util.List;
import kotlin.Unit;

public final class SwitchLambda2 implements QuadFunction {
    public final int kind;
    public final Object owner;

    public SwitchLambda2(Object owner, int n) {
        this.kind = n;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3, Object arg4) {
        int n = this.kind;
        Unit unit2 = Unit.INSTANCE;
        Object object3 = this.owner;
        switch (n) {
            default: {
                return SelectionManager.c((SelectionManager)object3, (Boolean)arg1, (LayoutCoordinates)arg2, (Offset)arg3, (SelectionAdjustment)arg4);
            }
            case 2: {
                // The arguments are the page scope, page index, composer and changed flags; the
                // scope is only null-checked.
                PagerScope pagerScope = (PagerScope)arg1;
                int i2 = (Integer)arg2;
                Composer composer = (Composer)arg3;
                int n2 = (Integer)arg4;
                pagerScope.getClass();
                // Tracing is bracketed: this start pairs with the end after the page group, and
                // both run only while a trace is in progress.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(504769812, n2, -1, "com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity.WMTSWizardPager.<anonymous> (JPCAddWMTSLayerWizardActivity.kt:137)");
                }
                // Indices 0 to 3 each open their own replace group and call one of the activity's
                // page composables with changed 0. Any other index opens an empty group, so the
                // single endReplaceGroup below always closes whichever group was started.
                switch (i2) {
                    default: {
                        composer.startReplaceGroup(911552654);
                        break;
                    }
                    case 0: {
                        composer.startReplaceGroup(-247512054);
                        ((JPCAddWMTSLayerWizardActivity)object3).n0(composer, 0);
                        break;
                    }
                    case 1: {
                        composer.startReplaceGroup(-247510900);
                        ((JPCAddWMTSLayerWizardActivity)object3).w0(composer, 0);
                        break;
                    }
                    case 2: {
                        composer.startReplaceGroup(-247509686);
                        ((JPCAddWMTSLayerWizardActivity)object3).s0(composer, 0);
                        break;
                    }
                    case 3: {
                        composer.startReplaceGroup(-247508541);
                        ((JPCAddWMTSLayerWizardActivity)object3).m0(composer, 0);
                    }
                }
                composer.endReplaceGroup();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return unit2;
            }
            case 0:
                return AndroidParagraphIntrinsics.a((AndroidParagraphIntrinsics)object3, (FontFamily)arg1, (FontWeight)arg2, (FontStyle)arg3, (FontSynthesis)arg4);
            // Kind 1 has no body here and continues after the switch.
            case 1:
        }
        // For kind 1, owner is the fragment, and the arguments are the animated content scope, the
        // selected holder or null, the composer and the changed flags.
        SearchResultsBottomSheetFragment searchResultsBottomSheetFragment = (SearchResultsBottomSheetFragment)object3;
        AnimatedContentScope animatedContentScope = (AnimatedContentScope)arg1;
        SearchResultHolder searchResultHolder = (SearchResultHolder)arg2;
        Composer composer = (Composer)arg3;
        int changed = (Integer)arg4;
        animatedContentScope.getClass();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(886619385, changed, -1, "com.miberen.mapapp.bottomsheet.BottomSheetSearchResultListAndDetailsFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BottomSheetSearchResultListAndDetailsFragment.kt:137)");
        }
        // A non-null holder shows its details. Null shows either the result list or the empty
        // text, inside an outer group that closes only after the inner choice.
        if (searchResultHolder != null) {
            composer.startReplaceGroup(-770708282);
            // The shift drops the lowest three bits and the mask keeps bits 1 to 3 of the rest:
            // changed 54 gives 54 >> 3 = 6, and 6 & 0xE = 6.
            searchResultsBottomSheetFragment.SearchResultDetails(searchResultHolder, composer, changed >> 3 & 0xE);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-770484121);
            // Reads the view model's current results on each recomposition; a null value would
            // throw at isEmpty.
            List results = (List)searchResultsBottomSheetFragment.getViewModel().searchResults.getValue();
            if (!results.isEmpty()) {
                composer.startReplaceGroup(-770386471);
                searchResultsBottomSheetFragment.SearchResultListWithHeader(results, composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1637726072);
                // Empty results show the no_items string resource as text.
                TextKt.Text_Nvy7gAk(StringResources_androidKt.stringResource(R.string.no_items, composer, 0), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                composer.endReplaceGroup();
            }
            composer.endReplaceGroup();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return unit2;
    }
}
