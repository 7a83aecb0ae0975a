package unnamed;

import androidx.compose.foundation.lazy.LazyListMeasureKt;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.foundation.lazy.grid.LazyGridMeasureKt;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;
import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt;
import androidx.compose.material.ExposedDropdownMenuDefaults;
import androidx.compose.material.FloatingActionButtonKt;
import androidx.compose.material.internal.ExposedDropdownMenuPopup_androidKt;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.snapshots.GlobalSnapshot;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.font.FontFamilyResolverImpl;
import androidx.compose.ui.text.font.FontListFontFamilyTypefaceAdapter;
import androidx.compose.ui.text.font.TypefaceRequest;
import androidx.compose.ui.text.font.TypefaceResult;
import androidx.window.embedding.EmbeddingBackend;
import java.util.List;

/**
 * The code of {@link ComposeCallbackDispatcher} that the build's ComposeCallbackDispatcher no
 * longer has, moved here unchanged from the first commit's ComposeCallbackDispatcher: R8 merged
 * library classes with it under one name, and the build keeps only its app branches. It holds the
 * start and branches 0-28 and the default of invoke() (with the switch). Each block keeps its
 * first-commit lines and order; the comment before it names the first-commit line and the members
 * it stood in. Nothing of the app builds them, so this file stays out of the build.
 */
final class ComposeCallbackDispatcherLibraryKinds {

    // ComposeCallbackDispatcher line 46, in: public final class ComposeCallbackDispatcher > public final Object invoke(Object obj)
        // Shared result for the cases that ignore their argument. Those cases accept any value,
        // including null.
        Unit unit = Unit.INSTANCE;
        int i = this.actionId;
        switch (i) {
            case 0:
                // Expects a Float.
                return DrawerState.a((Float) obj);
            case 1:
                return EmbeddingBackend.Companion.b((EmbeddingBackend) obj);
            case 2:
                return EmbeddingBackend.Companion.a((EmbeddingBackend) obj);
            case 3:
                return ExposedDropdownMenuDefaults.a((SemanticsPropertyReceiver) obj);
            case 4:
                return ExposedDropdownMenuPopup_androidKt.e((SemanticsPropertyReceiver) obj);
            case 5:
                return FloatingActionButtonKt.e((SemanticsPropertyReceiver) obj);
            case 6:
                return androidx.compose.material3.FloatingActionButtonKt.g((SemanticsPropertyReceiver) obj);
            case 7:
                return FontFamilyResolverImpl.a((TypefaceResult.Immutable) obj);
            case 8:
                return FontFamilyResolverImpl.e((TypefaceResult.Immutable) obj);
            case 9:
                return FontListFontFamilyTypefaceAdapter.a((TypefaceRequest) obj);
            case 10:
                // Passed uncast, so this case accepts an argument of any type.
                return GlobalSnapshot.a(obj);
            case 11:
                // Map view callback that does nothing.
                return unit;
            case 12:
                return IconButtonKt.n((SemanticsPropertyReceiver) obj);
            case 13:
                return IconButtonKt.o((SemanticsPropertyReceiver) obj);
            case 14:
                return IconButtonKt.i((SemanticsPropertyReceiver) obj);
            case 15:
                return IconButtonKt.c((SemanticsPropertyReceiver) obj);
            case 16:
                return IconButtonKt.h((SemanticsPropertyReceiver) obj);
            case 17:
                return IconKt.g((ContentDrawScope) obj);
            case 18:
                return ImeEditCommand_androidKt.g((TextFieldBuffer) obj);
            case 19:
                // Map view callback that does nothing.
                return unit;
            case 20:
                // Map view callback that does nothing.
                return unit;
            case 21:
                // Map view callback that does nothing.
                return unit;
            case 22:
                // Map view callback that does nothing.
                return unit;
            case 23:
                return LazyGridIntervalContent.g((LazyGridItemSpanScope) obj);
            case 24:
                return LazyGridMeasureKt.c((Placeable.PlacementScope) obj);
            case 25:
                // A raw List; the element types are not checked here.
                return LazyGridState.d((List) obj);
            case 26:
                // Expects an Integer. Cases 27 and the default do too.
                return LazyGridStateKt.d((Integer) obj);
            case 27:
                return LazyGridStateKt.b((Integer) obj);
            case 28:
                return LazyListMeasureKt.a((Placeable.PlacementScope) obj);
            // Handles id 29 and any id not listed above.
            default:
                return LazyListScope.c((Integer) obj);
        }
}
