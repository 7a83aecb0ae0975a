/*
 * Handles selections in two spinners with one class, told apart by kind. Kind 0 takes the chosen
 * CoordFormat from coordFormatSpinner as selectedFormat. Any other kind takes the entry at the
 * same position in refSystems as selectedRefSystem. Both paths then call updateInputView and, if a
 * coordinate is already held, show it again for the new choice.
 */
package com.miberen.mapapp;

import android.view.View;
import android.widget.AdapterView;

import com.miberen.mapapp.AddWaypointFromCoordinatesActivity.Coord;

import unnamed.CoordFormat;
import kotlin.jvm.internal.Intrinsics;

/**
 * Listen for position changes in the coordinate format and reference system spinners.
 */
public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
  /**
   * 0 selects the format-spinner handling. Every other value is handled as the reference-system
   * spinner.
   */
  public final int kind;
  public final AddWaypointFromCoordinatesActivity activity;

  public SpinnerItemSelectedListener(final AddWaypointFromCoordinatesActivity activity, final int spinnerKind) {
    this.kind = spinnerKind;
    this.activity = activity;
  }

  public final void onItemSelected(final AdapterView<?> adapterView, final View view, final int position, final long id) {
    int kind = this.kind;
    final AddWaypointFromCoordinatesActivity activity = this.activity;
    switch (kind) {
      default: {
        // The position indexes refSystems directly, so the spinner's items must keep the list's
        // order.
        final Object item = activity.refSystems.get(position);
        // getClass throws NullPointerException for a null entry before the cast.
        item.getClass();
        activity.selectedRefSystem = (CoordFormat)item;
        // The input view is rebuilt first. With no stored coord, nothing else happens.
        activity.updateInputView();
        final Coord coord = activity.coord;
        if (coord != null) {
          activity.showCoordinatesOrError(coord.latitude, coord.longitude);
          return;
        } else {
          return;
        }
      }
      case 0: {
        final AdapterView<?> coordFormatSpinner = activity.coordFormatSpinner;
        if (coordFormatSpinner != null) {
          final Object itemAtPosition = coordFormatSpinner.getItemAtPosition(position);
          // A null item throws here, before selectedFormat is changed.
          itemAtPosition.getClass();
          activity.selectedFormat = (CoordFormat)itemAtPosition;
          activity.updateInputView();
          final Coord coord = activity.coord;
          if (coord != null) {
            activity.showCoordinatesOrError(coord.latitude, coord.longitude);
            return;
          }
          return;
        } else {
          Intrinsics.throwUninitializedPropertyAccessException("coordFormatSpinner");
          throw null;
        }
      }
    }
  }

  /**
   * Clearing the selection leaves the activity unchanged.
   */
  public final void onNothingSelected(final AdapterView<?> adapterView) {
    int kind = this.kind;
  }
}
