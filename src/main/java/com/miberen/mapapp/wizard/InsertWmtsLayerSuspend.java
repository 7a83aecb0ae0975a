/*
 * Persists the previewed WMTS layer as a new user-defined row in the layers table and returns the
 * layer looked up again by its new row id and a fresh UUID. Label and cache name come from the
 * naming object when set, else from the preview layer, and the naming object is also stored as
 * JSON in the extra column.
 */
package com.miberen.mapapp.wizard;

import android.content.ContentValues;
import android.content.Context;

import com.miberen.mapapp.layers.CustomWMTSTiledMapLayer;
import com.miberen.mapapp.manager.ILayerManager;
import com.miberen.mapapp.model.BBox84;

import java.util.UUID;

import org.json.JSONException;

import unnamed.Constants;
import unnamed.LayerDatabase;
import unnamed.LayerProvider;
import unnamed.WmtsExtra;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InsertWmtsLayerSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
	public final LayerProvider manager;
	public final Context context;
	public final JPCAddWMTSLayerViewModel.CustomWMTSPreviewMapLayer previewLayer;
	public final WmtsExtra naming;

	public InsertWmtsLayerSuspend(LayerProvider manager, Context context, JPCAddWMTSLayerViewModel.CustomWMTSPreviewMapLayer previewLayer, WmtsExtra naming, Continuation completion) {
		super(2, completion);
		this.manager = manager;
		this.context = context;
		this.previewLayer = previewLayer;
		this.naming = naming;
	}

	@Override
	public final Continuation create(Object value, Continuation completion) {
		return new InsertWmtsLayerSuspend(manager, context, previewLayer, naming, completion);
	}

	@Override
	public final Object invoke(Object p1, Object p2) {
		return ((InsertWmtsLayerSuspend) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);

		// The manager is cast to reach its database handle, so any other LayerProvider
		// implementation throws ClassCastException.
		final LayerDatabase ldb = (LayerDatabase) manager;
		final JPCAddWMTSLayerViewModel.CustomWMTSPreviewMapLayer layer = previewLayer;

		// The same UUID is written to the row and later paired with the row id to fetch the stored
		// layer.
		UUID uuid = UUID.randomUUID();
		ContentValues cv = new ContentValues();
		// The row records CustomWMTSTiledMapLayer as its class rather than the preview layer's own
		// class.
		cv.put("class", CustomWMTSTiledMapLayer.class.getName());
		Integer one = 1;
		cv.put("user_defined", one);

		cv.put("burl", layer.getBaseURL());
		BBox84 bounds = layer.getVisibleBBox84();
		// With no visible bounds the world box is stored instead.
		cv.put("bbox", (bounds == null ? BBox84.WORLD : bounds).toSerialString());
		String label = naming.label;
		cv.put("label", label != null ? label : layer.getName(context));
		String lcName = naming.lcName;
		cv.put("lc_name", lcName != null ? lcName : layer.getLocalCacheName());
		cv.put("img_ext", layer.getImgFileExt());
		cv.put("min_zoom", layer.getMinZoomLevel());
		cv.put("max_zoom", layer.getMaxZoomLevel());
		cv.put("tilesize", layer.getTileSize());
		cv.put("overlay", layer.isTiledOverlay());
		// Every row inserted here is flagged user-defined and bulk-downloadable, in category WMTS.
		cv.put("bulkdownload", one);
		cv.put("category", "WMTS");
		cv.put("uuid", uuid.toString());

		try {
			// If the naming object cannot be serialized, the row is still inserted without an
			// extra value.
			cv.put("extra", naming.toJsonString());
		} catch (JSONException ignored) {
			int logLevel = Constants.logLevel;
		}

		// The new row id and the UUID together form the LayerId whose lookup result is the
		// coroutine's result.
		long id = ldb.database.insert("layers", "_id", cv);
		return ldb.findLayer(new ILayerManager.LayerId(id, uuid));
	}
}
