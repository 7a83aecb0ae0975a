/*
 * Builds a WayPoint from a parsed Coord and stores it through WayPointManager, returning it as the
 * coroutine's result. The timestamp is the current time in milliseconds. The description is used
 * only when non-blank, the altitude only while pendingFlag is set, the parent only when folderId
 * is not -1, and the category is always 12.
 */
package com.miberen.mapapp;

import com.miberen.mapapp.model.WayPoint;

import unnamed.WayPointManager;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

public final class WaypointSaveCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public final AddWaypointFromCoordinatesActivity activity;
  public final String label;
  public final AddWaypointFromCoordinatesActivity.Coord coord;
  public final String description;

  /**
   * The parameter order differs from the field order: continuation first, then coord, activity,
   * label and description.
   */
  public WaypointSaveCoroutine(final Continuation continuation, final AddWaypointFromCoordinatesActivity.Coord coord, final AddWaypointFromCoordinatesActivity activity, final String label, final String description) {
    super(2, continuation);
    this.label = label;
    this.coord = coord;
    this.activity = activity;
    this.description = description;
  }

  /**
   * Makes a new instance with the same values for the given continuation. The scope argument is
   * not kept.
   */
  public final Continuation create(final Object o, final Continuation continuation) {
    final AddWaypointFromCoordinatesActivity activity = this.activity;
    final String description = this.description;
    return new WaypointSaveCoroutine(continuation, this.coord, activity, this.label, description);
  }

  @Override
  public final Object invoke(final Object o, final Object o2) {
    // Runs the body at once, resumed with Unit. With no suspension point, the returned value is
    // the WayPoint.
    return ((WaypointSaveCoroutine)create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(final Object o) {
    ResultKt.throwOnFailure(o);
    final AddWaypointFromCoordinatesActivity.Coord coord = this.coord;
    // coord must be non-null, or reading its latitude throws.
    final WayPoint wayPoint = new WayPoint(coord.latitude, coord.longitude, System.currentTimeMillis(), this.label);
    final String description = this.description;
    // The description is set only when it is non-null and not blank. Otherwise
    // the waypoint keeps its default.
    if (description != null) {
      if (true ^ StringsKt.isBlank(description)) {
        wayPoint.description = description;
      }
    }
    final AddWaypointFromCoordinatesActivity activity = this.activity;
    if (activity.pendingFlag) {
      wayPoint.setAltitude(activity.accuracyThreshold);
    }
    final long folderId = this.activity.folderId;
    // -1 means no folder, so parentId keeps its default.
    if (folderId != -1L) {
      wayPoint.parentId = folderId;
    }
    wayPoint.category = 12;
    // The activity is passed to getInstance as the context.
    final WayPointManager instance = WayPointManager.getInstance(this.activity);
    try {
      instance.addWayPoint(wayPoint, false);
    } catch (java.io.IOException thrown) {
      // The failure propagates unchanged, without wrapping or logging.
      throw sneakyThrow(thrown);
    }
    return wayPoint;
  }

  // Rethrows the checked IOException of addWayPoint without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased, so no check happens and the original IOException is thrown as is.
    // The RuntimeException return type lets the caller write "throw sneakyThrow(...)".
    throw (T) thrown;
  }
}
