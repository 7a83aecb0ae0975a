package com.miberen.mapapp;

import android.view.View;
import android.widget.TextView;

import com.miberen.mapapp.AddWaypointFromCoordinatesActivity.Coord;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Stores a looked-up address in the coordinate and shows it, if one was found.
 */
public final class AddressUpdateCallback implements Function1 {
  public final Coord coord;
  public final AddWaypointFromCoordinatesActivity activity;

  public AddressUpdateCallback(final Coord coord, final AddWaypointFromCoordinatesActivity activity) {
    this.coord = coord;
    this.activity = activity;
  }

  /**
   * A null result, or blank text, leaves both the coordinate and the view
   * untouched.
   */
  public final Object invoke(final Object o) {
    final String text = (String)o;
    if (text != null && !StringsKt.isBlank(text)) {
      // A found address replaces the coordinate's name, so it travels with the Coord when it is
      // parcelled.
      this.coord.name = text;
      final TextView adrTV = this.activity.adrTV;
      if (adrTV != null) {
        adrTV.setText(text);
        adrTV.setVisibility(View.VISIBLE);
        return Unit.INSTANCE;
      } else {
        Intrinsics.throwUninitializedPropertyAccessException("adrTV");
        throw null;
      }
    }
    return Unit.INSTANCE;
  }
}
