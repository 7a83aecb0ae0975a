/*
 * Runs as a coroutine body that points the WMTS preview layer at a new tile URL source built from
 * the captured layer description and scope, then redraws the map. invoke makes a fresh copy
 * through create and runs the body at once, and all state comes from the four fields fixed at
 * construction.
 */
package com.miberen.mapapp.wizard;

import unnamed.LayerConfig;
import unnamed.LayerInfo;
import unnamed.MapView;
import unnamed.WmtsTileSourceParams;
import unnamed.WmtsUrlTileSource;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ApplyWmtsTileSourceSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
	public final LayerConfig scope;
	public final LayerInfo layerSpec;
	public final JPCAddWMTSLayerViewModel.CustomWMTSPreviewMapLayer previewLayer;
	public final MapView mapView;

	public ApplyWmtsTileSourceSuspend(LayerConfig scope, LayerInfo layerSpec, JPCAddWMTSLayerViewModel.CustomWMTSPreviewMapLayer previewLayer, MapView mapView, Continuation completion) {
		super(2, completion);
		this.scope = scope;
		this.layerSpec = layerSpec;
		this.previewLayer = previewLayer;
		this.mapView = mapView;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		// The scope argument is ignored; the four captured fields are copied into a new instance
		// bound to the given continuation.
		return new ApplyWmtsTileSourceSuspend(this.scope, layerSpec, previewLayer, mapView, completion);
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		// The body runs synchronously here; its return value is dropped and Unit is returned in
		// its place.
		ApplyWmtsTileSourceSuspend applyWmtsTileSourceSuspend = (ApplyWmtsTileSourceSuspend) create((CoroutineScope) p1, (Continuation) p2);
		Unit unit = Unit.INSTANCE;
		applyWmtsTileSourceSuspend.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);

		String layerName = layerSpec.layer.identifier;
		String tileMatrixSet = layerSpec.layer.tileMatrixSet;
		// The style falls back to "default" when the layer has no style.
		String sym = "default";
		String symTmp = layerSpec.layer.style;
		if (symTmp != null) {
			sym = symTmp;
		}

		// Arguments go in as scope, matrix set, layer identifier, style; the style is never null
		// thanks to the fallback above.
		WmtsTileSourceParams cfg = new WmtsTileSourceParams(scope, tileMatrixSet, layerName, sym);
		WmtsUrlTileSource tub = new WmtsUrlTileSource(cfg);
		previewLayer.setTileUrlBuilder(tub);
		previewLayer.creationTime = System.currentTimeMillis();
		// With no map view, only the layer is updated; otherwise recycle is called before refresh.
		if (mapView != null) {
			mapView.recycle();
			mapView.refresh();
		}
		return Unit.INSTANCE;
	}
}
