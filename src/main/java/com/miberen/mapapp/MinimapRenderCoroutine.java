/*
 * Coroutine body that renders a minimap for one coordinate with the activity's locationProvider
 * and returns the renderer's result. create binds a fresh copy to a new continuation, and invoke
 * runs that copy at once with Unit. An IOException from rendering clears the activity's
 * minimapView and yields null instead of propagating. A provider that is still null raises the
 * Kotlin uninitialized-property exception.
 */
package com.miberen.mapapp;

import java.io.IOException;

import unnamed.LocationProvider;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import unnamed.Constants;

public final class MinimapRenderCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AddWaypointFromCoordinatesActivity activity;
    public final AddWaypointFromCoordinatesActivity.Coord coord;

    public MinimapRenderCoroutine(AddWaypointFromCoordinatesActivity addWaypointFromCoordinatesActivity, AddWaypointFromCoordinatesActivity.Coord coord, Continuation continuation) {
        super(2, continuation);
        this.activity = addWaypointFromCoordinatesActivity;
        this.coord = coord;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MinimapRenderCoroutine(this.activity, this.coord, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MinimapRenderCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AddWaypointFromCoordinatesActivity addWaypointFromCoordinatesActivity = this.activity;
        // A failure delivered as the resume value is rethrown before any rendering starts.
        ResultKt.throwOnFailure(obj);
        try {
            // the renderer may fail with an IOException that its signature does not declare
            if (false) {
                throw (IOException) null;
            }
            LocationProvider minimapRenderer = addWaypointFromCoordinatesActivity.locationProvider;
            if (minimapRenderer != null) {
                return minimapRenderer.render(this.coord.latitude, this.coord.longitude);
            }
            // Reports the unset renderer under the property name minimapRenderer; this call
            // throws, so the next line is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("minimapRenderer");
            throw null;
        } catch (IOException e) {
            int logLevel = Constants.logLevel;
            // On a rendering failure the activity loses its minimap view, and the null result
            // tells the caller nothing was rendered.
            this.activity.minimapView = null;
            return null;
        }
    }
}
