package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewAnimator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;
import com.miberen.mapapp.AddWaypointFromMapActivity;
import com.miberen.mapapp.EditWaypointActivity;
import com.miberen.mapapp.view.WideSeekbar;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One function object serves many unrelated call sites. switchId picks the behavior and target is
 * the object it acts on. The pair is fixed at construction, so target must have the type the
 * chosen case casts it to, or invoke fails with ClassCastException.
 */
public final class MultiCaseLambda3 implements Function1 {
    public final int switchId;
    public final Object target;

    public MultiCaseLambda3(Object target, int switchId) {
        this.switchId = switchId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        final int switchId = this.switchId;
        // Cases that only have side effects all return this shared unit; the other cases return
        // whatever the call they forward to returns.
        final Unit unit = Unit.INSTANCE;
        final Object target = this.target;
        switch (switchId) {
            case 2:
                // Shows a loaded photo. The bitmap is set before the switcher moves to child 1, so
                // that child already shows the new image when it appears.
                AddWaypointFromMapActivity addWaypointFromMapActivity = (AddWaypointFromMapActivity) target;
                Bitmap bitmap = (Bitmap) obj;
                if (bitmap != null) {
                    ImageView imageView = addWaypointFromMapActivity.ivPhotoThumb;
                    // The view field must be bound before this runs; if it is null, wn1.R0
                    // receives the field's name and the case ends by throwing.
                    if (imageView == null) {
                        wn1.R0("ivPhotoThumb");
                        throw null;
                    }
                    imageView.setImageBitmap(bitmap);
                    ViewAnimator viewAnimator = addWaypointFromMapActivity.photoSwitcher;
                    if (viewAnimator == null) {
                        wn1.R0("viewSwitcherPhoto");
                        throw null;
                    }
                    viewAnimator.setDisplayedChild(1);
                } else {
                    // A null bitmap leaves the thumbnail and the switcher unchanged; this branch
                    // only reads a static field.
                    int i = AddWaypointFromMapActivity.defaultValue;
                }

                return unit;

            case 27: {
                // Builds the style editor for one shape. The three type checks are independent,
                // not an else-chain, so a shape matching several types gets several sections.
                // Every section the shape does not match is hidden with GONE.
                ShapeStyleFragment fragment = (ShapeStyleFragment) target;
                StyledShape shape = (StyledShape) obj;
                // requireContext throws if the fragment is not attached, so this case must run
                // while it is.
                Context context = fragment.requireContext();
                if (shape instanceof MarkerShape) {
                    RecyclerView markerColorView = fragment.recyclerviewMarkerColor;
                    if (markerColorView == null) {
                        wn1.R0("recyclerviewMarkerColor");
                        throw null;
                    }
                    int[] markerColors = fragment.getResources().getIntArray(R.array.colorpalette_shape_contour);
                    ShapeStyleCallback markerColorCallback = new ShapeStyleCallback(shape, fragment, 0);
                    LinearLayoutManager markerColorLayout = new LinearLayoutManager(context);
                    markerColorLayout.setOrientation(RecyclerView.HORIZONTAL);
                    markerColorView.setLayoutManager(markerColorLayout);
                    markerColorView.setAdapter(new ColorPaletteAdapter(LayoutInflater.from(context), markerColors, markerColorCallback));
                    // Sizes and labels line up by index: Small with small, Medium with normal,
                    // Large with large. Keep both lists in the same order and length. The default
                    // label, normal, is the middle entry.
                    List markerSizes = m93.G(new MarkerSize[]{MarkerSize.Small, MarkerSize.Medium, MarkerSize.Large});
                    List markerSizeLabels = m93.G(new String[]{fragment.getString(R.string.small), fragment.getString(R.string.normal),
                            fragment.getString(R.string.large)});
                    LabelValueMapper markerSizeMapper = new LabelValueMapper(markerSizeLabels, fragment.getString(R.string.normal));
                    WideSeekbar markerSizeBar = fragment.wsMarkerSize;
                    if (markerSizeBar == null) {
                        wn1.R0("wsMarkerSize");
                        throw null;
                    }
                    markerSizeBar.setValueMapper(markerSizeMapper);
                    markerSizeMapper.listener = new CapturingCallback(shape, markerSizes, markerSizeMapper, fragment, 9);
                    RecyclerView symbolView = fragment.recyclerViewMarkerSymbol;
                    if (symbolView == null) {
                        wn1.R0("recyclerViewMarkerSymbol");
                        throw null;
                    }
                    ShapeStyleCallback symbolCallback = new ShapeStyleCallback(shape, fragment, 1);
                    LinearLayoutManager symbolLayout = new LinearLayoutManager(context);
                    symbolLayout.setOrientation(RecyclerView.HORIZONTAL);
                    symbolView.setLayoutManager(symbolLayout);
                    MarkerSymbolFactory symbolFactory = new MarkerSymbolFactory(context);
                    ArrayList symbols = new ArrayList<>();
                    // Catalog entries for which the factory returns null are skipped, so the list
                    // can be shorter than the catalog.
                    for (MarkerSymbolInfo info : (List<MarkerSymbolInfo>) MarkerSymbolCatalog.getSymbols(SymbolCategory.Waypoint)) {
                        MarkerSymbol symbol = symbolFactory.createSymbol(info.id);
                        if (symbol != null) {
                            symbols.add(symbol);
                        }
                    }
                    // "no selection" entry at the top of the list
                    symbols.add(0, new MarkerSymbol(context, -100, R.drawable.ic_no_selection_daynight_36dp, 120));
                    // The no-selection entry is inserted after the loop. It therefore stays at
                    // index 0, and the list has at least one entry even when no symbol is created.
                    MarkerSymbolAdapter symbolAdapter = new MarkerSymbolAdapter(LayoutInflater.from(context), symbols);
                    symbolAdapter.clickListener = new WrappingCallback(symbolCallback, 22);
                    symbolView.setAdapter(symbolAdapter);
                } else {
                    View markerContainer = fragment.containerMarker;
                    if (markerContainer == null) {
                        wn1.R0("containerMarker");
                        throw null;
                    }
                    markerContainer.setVisibility(View.GONE);
                }
                if (shape instanceof StrokedShape) {
                    RecyclerView contourColorView = fragment.recyclerViewContourColor;
                    if (contourColorView == null) {
                        wn1.R0("recyclerViewContourColor");
                        throw null;
                    }
                    int[] contourColors = fragment.getResources().getIntArray(R.array.colorpalette_shape_contour);
                    ShapeStyleCallback contourColorCallback = new ShapeStyleCallback(shape, fragment, 2);
                    LinearLayoutManager contourColorLayout = new LinearLayoutManager(context);
                    contourColorLayout.setOrientation(RecyclerView.HORIZONTAL);
                    contourColorView.setLayoutManager(contourColorLayout);
                    contourColorView.setAdapter(new ColorPaletteAdapter(LayoutInflater.from(context), contourColors, contourColorCallback));
                    WideSeekbar strokeWidthBar = fragment.wsStrokeWidth;
                    if (strokeWidthBar == null) {
                        wn1.R0("wsStrokeWidth");
                        throw null;
                    }
                    WideSeekbar.ValueMapper strokeWidthMapper = new RangeValueMapper(1.0F, 8.0F);
                    strokeWidthMapper.listener = new ShapeValueCallback(shape, fragment, 0);
                    strokeWidthBar.setValueMapper(strokeWidthMapper);
                    WideSeekbar strokeOpacityBar = fragment.wsStrokeOpacity;
                    if (strokeOpacityBar == null) {
                        wn1.R0("wsStrokeOpacity");
                        throw null;
                    }
                    WideSeekbar.ValueMapper strokeOpacityMapper = new RangeValueMapper(0.0F, 1.0F);
                    // Opacity runs from 0 to 1. The shape's current stroke opacity is loaded
                    // before the mapper is handed to the bar.
                    strokeOpacityMapper.setValue(((StrokedShape) shape).getStrokeOpacity());
                    strokeOpacityMapper.listener = new ShapeValueCallback(shape, fragment, 1);
                    strokeOpacityBar.setValueMapper(strokeOpacityMapper);
                } else {
                    View strokeContainer = fragment.containerStroke;
                    if (strokeContainer == null) {
                        wn1.R0("containerStroke");
                        throw null;
                    }
                    strokeContainer.setVisibility(View.GONE);
                }
                if (shape instanceof FilledShape) {
                    RecyclerView fillColorView = fragment.recyclerviewFillColor;
                    if (fillColorView == null) {
                        wn1.R0("recyclerviewFillColor");
                        throw null;
                    }
                    int[] fillColors = fragment.getResources().getIntArray(R.array.colorpalette_default);
                    ShapeStyleCallback fillColorCallback = new ShapeStyleCallback(shape, fragment, 3);
                    LinearLayoutManager fillColorLayout = new LinearLayoutManager(context);
                    fillColorLayout.setOrientation(RecyclerView.HORIZONTAL);
                    fillColorView.setLayoutManager(fillColorLayout);
                    fillColorView.setAdapter(new ColorPaletteAdapter(LayoutInflater.from(context), fillColors, fillColorCallback));
                    WideSeekbar fillOpacityBar = fragment.wsFillOpacity;
                    if (fillOpacityBar == null) {
                        wn1.R0("wsFillOpacity");
                        throw null;
                    }
                    WideSeekbar.ValueMapper fillOpacityMapper = new RangeValueMapper(0.0F, 1.0F);
                    Paint fillPaint = ((FilledShape) shape).fillStyle.fillPaint;
                    // fully opaque when no fill paint is set
                    fillOpacityMapper.setValue(fillPaint != null ? fillPaint.getAlpha() / 255.0F : 1.0F);
                    fillOpacityMapper.listener = new ShapeValueCallback(shape, fragment, 2);
                    fillOpacityBar.setValueMapper(fillOpacityMapper);
                } else {
                    View areaContainer = fragment.containerArea;
                    if (areaContainer == null) {
                        wn1.R0("containerArea");
                        throw null;
                    }
                    areaContainer.setVisibility(View.GONE);
                }
                return unit;
            }

            case 28:
                return onEditWaypointPhotoLoaded((EditWaypointActivity) target, (Bitmap) obj);

            // Every switchId other than 0 to 28 lands here, so a non-null target that is not a
            // WaypointEditDialog fails with ClassCastException.
            default:
                return onWaypointDialogPhotoLoaded((WaypointEditDialog) target, (Bitmap) obj);

        }
    }

    /**
     * Same handling as switchId 2, for EditWaypointActivity. A null bitmap leaves the views
     * untouched, and an unbound view ends in wn1.R0 plus a throw.
     */
    private static final Unit onEditWaypointPhotoLoaded(EditWaypointActivity editWaypointActivity, Bitmap bitmap) {
        Unit unit2 = Unit.INSTANCE;
        if (bitmap != null) {
            ImageView imageView = editWaypointActivity.photoThumb;
            if (imageView == null) {
                wn1.R0("ivPhotoThumb");
                throw null;
            }
            imageView.setImageBitmap(bitmap);
            ViewAnimator viewAnimator = editWaypointActivity.viewSwitcherPhoto;
            if (viewAnimator == null) {
                wn1.R0("viewSwitcherPhoto");
                throw null;
            }
            viewAnimator.setDisplayedChild(1);
        } else {
            int i = EditWaypointActivity.defaultCode;
        }

        return unit2;
    }

    /**
     * Unlike the other photo handlers, this one has no else branch; a null bitmap simply returns
     * unit.
     */
    private static final Unit onWaypointDialogPhotoLoaded(WaypointEditDialog waypointEditDialog, Bitmap bitmap) {
        Unit unit = Unit.INSTANCE;
        if (bitmap != null) {
            ImageView imageView = waypointEditDialog.ivPhotoThumb;
            if (imageView == null) {
                wn1.R0("ivPhotoThumb");
                throw null;
            }
            imageView.setImageBitmap(bitmap);
            ViewAnimator viewAnimator = waypointEditDialog.viewSwitcherPhoto;
            if (viewAnimator == null) {
                wn1.R0("viewSwitcherPhoto");
                throw null;
            }
            viewAnimator.setDisplayedChild(1);
        }
        return unit;
    }
}
