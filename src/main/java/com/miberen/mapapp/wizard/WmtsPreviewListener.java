/*
 * Bridges tile-layer events of the WMTS preview into the view model: a layer change redraws the
 * map and hands the preview layer to the view model again, while an overlay change posts only its
 * message into the view model's error state, ignoring the error code.
 */
package com.miberen.mapapp.wizard;

import com.miberen.mapapp.ScreenTileMapView2;
import com.miberen.mapapp.TiledMapLayer;

import unnamed.ErrorCode;
import unnamed.MapView;
import unnamed.TiledMapLayerListener;

public final class WmtsPreviewListener implements TiledMapLayerListener {
	public final MapView mapView;
	public final JPCAddWMTSLayerViewModel viewModel;
	public final JPCAddWMTSLayerViewModel.CustomWMTSPreviewMapLayer previewLayer;

	public WmtsPreviewListener(ScreenTileMapView2 mapView, JPCAddWMTSLayerViewModel viewModel, JPCAddWMTSLayerViewModel.CustomWMTSPreviewMapLayer previewLayer) {
		this.mapView = mapView;
		this.viewModel = viewModel;
		this.previewLayer = previewLayer;
	}

	@Override
	public final void onLayerChanged(TiledMapLayer layer, String msg) {
		mapView.refresh();
		viewModel.setPreviewMapLayer(previewLayer);
	}

	@Override
	public final void onLayerOverlayChanged(TiledMapLayer layer, ErrorCode errorCode, String msg) {
		viewModel.getErrorState().setValue(msg);
	}

}
