/*
 * Fills the style editor of GdObjectPropertiesFragment from the StyledShape it is invoked with. It
 * has three independent sections (marker, stroke and fill), and each is either wired up or hidden,
 * depending on whether the shape is a MarkerShape, a StrokedShape or a FilledShape. A shape that
 * is several of these gets several sections. Each section reads view fields of the fragment. Color
 * lists get a horizontal LinearLayoutManager and a ColorPaletteAdapter, and seekbars get a value
 * mapper whose listener holds both the shape and the fragment. The only normal return is Unit.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miberen.germany.R;
import com.miberen.mapapp.view.WideSeekbar;

import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * GdObjectPropertiesFragment's observer of the object being edited (kind 27, the fragment's
 * FragmentLambda(this, 27)); R8 had merged it into MultiCaseLambda3 with the waypoint photo
 * handlers. target is the fragment, the argument the shape whose style is edited.
 */
public final class FragmentLambda implements Function1 {
    public final int switchId;
    public final Object target;

    public FragmentLambda(Object target, int switchId) {
        this.switchId = switchId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        final Unit unit = Unit.INSTANCE;
        final Object target = this.target;
        // Both casts are unchecked here: a target that is not the fragment, or an argument that is
        // not a StyledShape, ends the call with a ClassCastException before any view is touched.
        GdObjectPropertiesFragment fragment = (GdObjectPropertiesFragment) target;
        StyledShape shape = (StyledShape) obj;
        Context context = fragment.requireContext();
        if (shape instanceof MarkerShape) {
            RecyclerView markerColorView = fragment.recyclerMarkerColor;
            // A null view field means the fragment's views are not bound yet. wn1.R0 gets the
            // field's name, and the throw null that follows raises a NullPointerException if R0
            // returns, so no later section runs.
            if (markerColorView == null) {
                wn1.R0("recyclerMarkerColor");
                throw null;
            }
            // Marker colors use the contour palette, the same array as the stroke section, while
            // the fill section uses colorpalette_default.
            int[] markerColors = fragment.getResources().getIntArray(R.array.colorpalette_shape_contour);
            // The last argument tells the ShapeStyleCallback instances apart: 0 goes to the marker
            // color list, 1 to the symbol list, 2 to the contour color list and 3 to the fill
            // color list.
            ShapeStyleCallback markerColorCallback = new ShapeStyleCallback(shape, fragment, 0);
            LinearLayoutManager markerColorLayout = new LinearLayoutManager(context);
            markerColorLayout.setOrientation(RecyclerView.HORIZONTAL);
            markerColorView.setLayoutManager(markerColorLayout);
            markerColorView.setAdapter(new ColorPaletteAdapter(LayoutInflater.from(context), markerColors, markerColorCallback));
            // Sizes and labels are built in the same order (Small, Medium, Large), so position 1
            // pairs Medium with the "normal" label; CapturingCallback receives both lists together
            // with the mapper.
            List markerSizes = m93.G(new MarkerSize[]{MarkerSize.Small, MarkerSize.Medium, MarkerSize.Large});
            List markerSizeLabels = m93.G(new String[]{fragment.getString(R.string.small), fragment.getString(R.string.normal),
                    fragment.getString(R.string.large)});
            // The mapper is given the label list and the "normal" string as its second argument.
            LabelValueMapper markerSizeMapper = new LabelValueMapper(markerSizeLabels, fragment.getString(R.string.normal));
            WideSeekbar markerSizeBar = fragment.markerSizeSeekbar;
            if (markerSizeBar == null) {
                wn1.R0("markerSizeSeekbar");
                throw null;
            }
            markerSizeBar.setValueMapper(markerSizeMapper);
            markerSizeMapper.listener = new CapturingCallback(shape, markerSizes, markerSizeMapper, fragment, 9);
            RecyclerView symbolView = fragment.markerSymbolRecycler;
            if (symbolView == null) {
                wn1.R0("markerSymbolRecycler");
                throw null;
            }
            ShapeStyleCallback symbolCallback = new ShapeStyleCallback(shape, fragment, 1);
            LinearLayoutManager symbolLayout = new LinearLayoutManager(context);
            symbolLayout.setOrientation(RecyclerView.HORIZONTAL);
            symbolView.setLayoutManager(symbolLayout);
            MarkerSymbolFactory symbolFactory = new MarkerSymbolFactory(context);
            ArrayList symbols = new ArrayList<>();
            // Only Waypoint symbols are offered. An id for which the factory returns null is
            // skipped, so the list can be shorter than the catalog.
            for (MarkerSymbolInfo info : (List<MarkerSymbolInfo>) MarkerSymbolCatalog.getSymbols(SymbolCategory.Waypoint)) {
                MarkerSymbol symbol = symbolFactory.createSymbol(info.id);
                if (symbol != null) {
                    symbols.add(symbol);
                }
            }
            // "no selection" entry at the top of the list
            symbols.add(0, new MarkerSymbol(context, -100, R.drawable.ic_no_selection_daynight_36dp, 120));
            MarkerSymbolAdapter symbolAdapter = new MarkerSymbolAdapter(LayoutInflater.from(context), symbols);
            // Taps on a symbol reach symbolCallback through the WrappingCallback rather than
            // directly.
            symbolAdapter.clickListener = new WrappingCallback(symbolCallback, 22);
            symbolView.setAdapter(symbolAdapter);
        } else {
            View markerContainer = fragment.containerMarker;
            if (markerContainer == null) {
                wn1.R0("containerMarker");
                throw null;
            }
            // GONE rather than INVISIBLE, so the hidden section takes no room in the layout.
            markerContainer.setVisibility(View.GONE);
        }
        if (shape instanceof StrokedShape) {
            RecyclerView contourColorView = fragment.contourColorRecycler;
            if (contourColorView == null) {
                wn1.R0("contourColorRecycler");
                throw null;
            }
            int[] contourColors = fragment.getResources().getIntArray(R.array.colorpalette_shape_contour);
            ShapeStyleCallback contourColorCallback = new ShapeStyleCallback(shape, fragment, 2);
            LinearLayoutManager contourColorLayout = new LinearLayoutManager(context);
            contourColorLayout.setOrientation(RecyclerView.HORIZONTAL);
            contourColorView.setLayoutManager(contourColorLayout);
            contourColorView.setAdapter(new ColorPaletteAdapter(LayoutInflater.from(context), contourColors, contourColorCallback));
            WideSeekbar strokeWidthBar = fragment.strokeWidthSeekbar;
            if (strokeWidthBar == null) {
                wn1.R0("strokeWidthSeekbar");
                throw null;
            }
            // Stroke width spans 1 to 8, while both opacity mappers span 0 to 1.
            WideSeekbar.ValueMapper strokeWidthMapper = new RangeValueMapper(1.0F, 8.0F);
            // The shape's current stroke width is loaded before the mapper is handed to the bar.
            strokeWidthMapper.setValue(((StrokedShape) shape).getStrokeWidth());
            // The listener is attached only after setValue, so loading the current width does not
            // run the callback through the listener field.
            strokeWidthMapper.listener = new ShapeValueCallback(shape, fragment, 0);
            strokeWidthBar.setValueMapper(strokeWidthMapper);
            WideSeekbar strokeOpacityBar = fragment.strokeOpacitySeekbar;
            if (strokeOpacityBar == null) {
                wn1.R0("strokeOpacitySeekbar");
                throw null;
            }
            // Stroke opacity is read straight from the shape as a 0 to 1 value, unlike fill
            // opacity, which is derived from a paint alpha.
            WideSeekbar.ValueMapper strokeOpacityMapper = new RangeValueMapper(0.0F, 1.0F);
            strokeOpacityMapper.setValue(((StrokedShape) shape).getStrokeOpacity());
            strokeOpacityMapper.listener = new ShapeValueCallback(shape, fragment, 1);
            strokeOpacityBar.setValueMapper(strokeOpacityMapper);
        } else {
            View strokeContainer = fragment.containerOutline;
            if (strokeContainer == null) {
                wn1.R0("containerOutline");
                throw null;
            }
            strokeContainer.setVisibility(View.GONE);
        }
        if (shape instanceof FilledShape) {
            RecyclerView fillColorView = fragment.fillColorRecycler;
            if (fillColorView == null) {
                wn1.R0("fillColorRecycler");
                throw null;
            }
            int[] fillColors = fragment.getResources().getIntArray(R.array.colorpalette_default);
            ShapeStyleCallback fillColorCallback = new ShapeStyleCallback(shape, fragment, 3);
            LinearLayoutManager fillColorLayout = new LinearLayoutManager(context);
            fillColorLayout.setOrientation(RecyclerView.HORIZONTAL);
            fillColorView.setLayoutManager(fillColorLayout);
            fillColorView.setAdapter(new ColorPaletteAdapter(LayoutInflater.from(context), fillColors, fillColorCallback));
            WideSeekbar fillOpacityBar = fragment.fillOpacitySeekbar;
            if (fillOpacityBar == null) {
                wn1.R0("fillOpacitySeekbar");
                throw null;
            }
            WideSeekbar.ValueMapper fillOpacityMapper = new RangeValueMapper(0.0F, 1.0F);
            // Fill opacity is read from the paint's alpha, which runs from 0 to 255; for example,
            // alpha 128 gives 128 / 255, about 0.502 on the bar.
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
        // Every section has run or been hidden by this point; the Unit return only satisfies
        // Function1.
        return unit;
    }
}
