/*
 * Turns the activity's input views into a Coord, or null, depending on the kind of the chosen
 * format. invokeSuspend switches on the kind's ordinal. Ordinal 3 converts UTM zone, easting and
 * northing text, ordinal 4 parses MGRS text, ordinals 1 and 2 build degrees, minutes and optional
 * seconds with hemisphere toggles, and ordinal 0 parses a decimal pair. Ordinal 7 gives null, and
 * every other ordinal hands plain easting and northing numbers to toLatLonCoord. When the
 * reference-system selector is shown, ordinals 0 to 2 transform the value through projReg into the
 * activity's shared coordBuffer. A view field that is still null throws via
 * Intrinsics.throwUninitializedPropertyAccessException.
 */
package com.miberen.mapapp;

import android.widget.CompoundButton;
import android.widget.EditText;

import com.miberen.mapapp.AddWaypointFromCoordinatesActivity.Coord;

import unnamed.CoordFormat;
import unnamed.CoordFormatType;
import unnamed.DmsFormatter;
import unnamed.DoublePoint;
import unnamed.GridProjection;
import unnamed.MgrsConverter;
import unnamed.Proj4Converter;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import unnamed.Constants;

/**
 * Parse the coordinates -> uses [coordBuffer].
 */
public final class CoordinateParseCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  /**
   * Its kind picks the branch. Its label becomes the result's source in ordinals 0 to 4, except
   * where a reference-system transform sets that system's label instead.
   */
  public final CoordFormat format;
  /**
   * Supplies the input views, the converters, the refSystemHidden and selectedRefSystem state, and
   * the shared coordBuffer and coordInput that some branches write into.
   */
  public final AddWaypointFromCoordinatesActivity activity;

  /**
   * Arity 2 matches the scope and continuation pair that invoke receives.
   */
  public CoordinateParseCoroutine(final CoordFormat format, final AddWaypointFromCoordinatesActivity activity, final Continuation continuation) {
    super(2, continuation);
    this.format = format;
    this.activity = activity;
  }

  /**
   * Makes a new instance with the same format and activity for the given continuation. The scope
   * argument is not kept.
   */
  public final Continuation create(final Object o, final Continuation continuation) {
    return new CoordinateParseCoroutine(this.format, this.activity, continuation);
  }

  @Override
  public final Object invoke(final Object o, final Object o2) {
    // Each call builds a fresh instance through create and runs its body at once, resumed with
    // Unit. The body has no suspension point, so the value returned is the Coord or null.
    return ((CoordinateParseCoroutine)create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(final Object o) {
    // Read once before the switch. The transform branches write into the activity's coordBuffer
    // field and read back through this local, so both must refer to the same array.
    final double[] coordBuffer = this.activity.coordBuffer;
    // Rethrows if the incoming result is a failure. On the path from invoke it is Unit.
    ResultKt.throwOnFailure(o);
    final CoordFormat format = this.format;
    final CoordFormatType type = format.kind;
    final String label = format.label;
    // Dispatch depends on the declaration order of CoordFormatType. Reordering its constants moves
    // kinds to other branches. Any ordinal without its own case, such as 6, takes the default
    // branch.
    switch (type.ordinal()) {
      case 7: {
        return null;
      }
      // Ordinal 5 and all unlisted ordinals read easting and northing as plain doubles. The
      // conversion to latitude and longitude, and the source, are left to toLatLonCoord.
      case 5:
      default: {
        final AddWaypointFromCoordinatesActivity activity = this.activity;
        final EditText eastingET = activity.eastingET;
        if (eastingET != null) {
          final String eastingText = eastingET.getText().toString();
          final EditText northingET = this.activity.northingET;
          if (northingET != null) {
            // Empty or non-numeric easting or northing text gives a null coordinate.
            try {
              // Double.parseDouble ignores leading and trailing whitespace, so " 500000.5" parses
              // to 500000.5. Any NumberFormatException from either field leads to the null return.
              return AddWaypointFromCoordinatesActivity.toLatLonCoord(activity, this.format, Double.parseDouble(eastingText), Double.parseDouble(northingET.getText().toString()));
            }
            catch (final NumberFormatException ex0) {
              return null;
            }
          }
          Intrinsics.throwUninitializedPropertyAccessException("northingET");
          throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("eastingET");
        throw null;
      }
      case 3: {
        final EditText eastingET = this.activity.eastingET;
        if (eastingET != null) {
          final String eastingText = eastingET.getText().toString();
          final EditText northingET = this.activity.northingET;
          if (northingET != null) {
            final String northingText = northingET.getText().toString();
            final AddWaypointFromCoordinatesActivity screen = this.activity;
            final EditText utmZoneET = screen.utmZoneET;
            if (utmZoneET != null) {
              // A null from splitUtmZoneParts skips conversion and yields null without raising an
              // error. Otherwise only the first two parts are used.
              final String[] splitUtmZoneParts = screen.splitUtmZoneParts(utmZoneET.getText().toString());
              Coord coord = null;
              parse: {
                if (splitUtmZoneParts != null) {
                  final String sourceStr = this.format.label;
                  try {
                    // For example, parts "32" and "U" with easting "500000" and northing "5400000"
                    // give the text "32 U 500000 5400000" for the converter.
                    final String utmText = splitUtmZoneParts[0] + ' ' + splitUtmZoneParts[1] + ' ' + eastingText + ' ' + northingText;
                    // A fresh point per call, filled by convert and then wrapped into the Coord.
                    final DoublePoint doublePoint = new DoublePoint();
                    this.activity.latLonPatternHolder.getValue().convert(utmText, doublePoint);
                    coord = new Coord(doublePoint);
                    if (coord != null) {
                      coord.source = sourceStr;
                    }
                    // Leaves the labelled block so the converted coord is kept. Every other path
                    // falls through to the null assignment below.
                    break parse;
                  }
                  catch (Exception ex) {
                    final int logLevel = Constants.logLevel;
                  }
                }
                // Reached when the zone text could not be split or when building or converting the
                // UTM text threw.
                coord = null;
              }
              return coord;
            }
            Intrinsics.throwUninitializedPropertyAccessException("utmZoneET");
            throw null;
          }
          else {
            Intrinsics.throwUninitializedPropertyAccessException("northingET");
            throw null;
          }
        }
        else {
          Intrinsics.throwUninitializedPropertyAccessException("eastingET");
          throw null;
        }
      }
      case 4: {
        final EditText mgrsET = this.activity.mgrsET;
        if (mgrsET != null) {
          final String mgrsText = mgrsET.getText().toString();
          // Unlike the UTM branch, this reuses the activity's shared point, so each parse
          // overwrites it before the Coord is built from it.
          final DoublePoint coordInput = this.activity.coordInput;
          Coord coord;
          try {
            this.activity.mgrsParserHolder.getValue().parse(mgrsText, coordInput);
            coord = new Coord(coordInput);
          }
          catch (Exception ex2) {
            final int logLevel = Constants.logLevel;
            // Any exception from the MGRS parser gives a null result, so the source is never set.
            coord = null;
          }
          if (coord != null) {
            coord.source = label;
          }
          return coord;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mgrsET");
        throw null;
      }
      case 1:
      case 2: {
        final CoordFormatType formatKind = this.format.kind;
        // Only LatLonDegMin skips the seconds views. The other kind reads lonSecET and latSecET,
        // and those must then be initialized.
        final boolean degMinOnly = formatKind == CoordFormatType.LatLonDegMin;
        final AddWaypointFromCoordinatesActivity screen = this.activity;
        final EditText lonDegET = screen.lonDegET;
        if (lonDegET != null) {
          final String lonDegStr = lonDegET.getText().toString();
          final EditText lonMinET = screen.lonMinET;
          if (lonMinET != null) {
            final String lonMinStr = lonMinET.getText().toString();
            // Stays empty in degree-minute mode and is still passed to parseLenientDouble.
            String lonSecStr = "";
            if (!degMinOnly) {
              final EditText lonSecET = screen.lonSecET;
              if (lonSecET == null) {
                Intrinsics.throwUninitializedPropertyAccessException("lonSecET");
                throw null;
              }
              lonSecStr = lonSecET.getText().toString();
            }
            final EditText latDegET = screen.latDegET;
            if (latDegET != null) {
              final String latDegStr = latDegET.getText().toString();
              final EditText latMinET = screen.latMinET;
              if (latMinET != null) {
                final String latMinStr = latMinET.getText().toString();
                String latSecStr = "";
                if (!degMinOnly) {
                  final EditText latSecET = screen.latSecET;
                  if (latSecET == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("latSecET");
                    throw null;
                  }
                  latSecStr = latSecET.getText().toString();
                }
                int latDeg = 0;
                try {
                  // Degrees must be whole numbers. Text such as "12.5" or blank text throws
                  // NumberFormatException, which is swallowed, leaving 0.
                  latDeg = Integer.parseInt(StringsKt.trim(latDegStr).toString());
                }
                catch (final NumberFormatException ex3) {
                }
                final double latMin = AddWaypointFromCoordinatesActivity.parseLenientDouble(latMinStr);
                final double latSec = AddWaypointFromCoordinatesActivity.parseLenientDouble(latSecStr);
                final Object dmsFormatter = DmsFormatter.INSTANCE;
                final CompoundButton tbLatNS = screen.tbLatNS;
                if (tbLatNS != null) {
                  // A checked toggle negates the degrees, or the whole value when the degrees
                  // are zero. Minutes and seconds pass as entered. For example, 12° 30' with the
                  // toggle checked becomes
                  // DmsFormatter(-12, 30.0, 0.0).
                  final int signedLatDeg = tbLatNS.isChecked() ? (-latDeg) : latDeg;
                  // With 0° 30' and the toggle checked, negating the degrees gives 0 and would
                  // lose the sign. So the decimal from DmsFormatter(0, 30.0, 0.0) is multiplied by
                  // -1 instead.
                  final double latDecimal = ((tbLatNS.isChecked() && latDeg == 0) ? -1 : 1) * new DmsFormatter(signedLatDeg, latMin, latSec).decimal;
                  Coord parsedCoord;
                  // The longitude views are parsed only when the latitude is valid. An invalid
                  // latitude gives null without reading tbLonEW.
                  if (AddWaypointFromCoordinatesActivity.isValidLatitude(latDecimal)) {
                    int lonDeg = 0;
                    try {
                      lonDeg = Integer.parseInt(StringsKt.trim(lonDegStr).toString());
                    }
                    catch (final NumberFormatException ex4) {
                    }
                    final double lonMin = AddWaypointFromCoordinatesActivity.parseLenientDouble(lonMinStr);
                    final double lonSec = AddWaypointFromCoordinatesActivity.parseLenientDouble(lonSecStr);
                    final CompoundButton tbLonEW = screen.tbLonEW;
                    if (tbLonEW == null) {
                      Intrinsics.throwUninitializedPropertyAccessException("tbLonEW");
                      throw null;
                    }
                    final int signedLonDeg = tbLonEW.isChecked() ? (-lonDeg) : lonDeg;
                    // Longitude uses the same sign rule as latitude, driven by the east-west
                    // toggle.
                    final double lonDecimal = ((tbLonEW.isChecked() && lonDeg == 0) ? -1 : 1) * new DmsFormatter(signedLonDeg, lonMin, lonSec).decimal;
                    if (AddWaypointFromCoordinatesActivity.isValidLongitude(lonDecimal)) {
                      parsedCoord = new Coord(latDecimal, lonDecimal);
                    }
                    else {
                      parsedCoord = null;
                    }
                  }
                  else {
                    parsedCoord = null;
                  }
                  if (parsedCoord != null) {
                    // When the selector is shown and a system is chosen, the entered values are
                    // taken as coordinates in that system. transform receives longitude first, and
                    // the result is read back with buffer index 1 as latitude and index 0 as
                    // longitude.
                    if (!screen.refSystemHidden) {
                      final CoordFormat selectedRefSystem = screen.selectedRefSystem;
                      if (selectedRefSystem != null) {
                        final Proj4Converter projReg = screen.projReg;
                        if (projReg != null) {
                          projReg.transform(selectedRefSystem.epsgCode, parsedCoord.longitude, parsedCoord.latitude, screen.coordBuffer, true, false);
                          final Coord coord = new Coord(coordBuffer[1], coordBuffer[0]);
                          final CoordFormat sourceRefSystem = screen.selectedRefSystem;
                          coord.source = ((sourceRefSystem != null) ? sourceRefSystem.label : null);
                          return coord;
                        }
                        else {
                          Intrinsics.throwUninitializedPropertyAccessException("projReg");
                          throw null;
                        }
                      }
                    }
                    // Reached when the selector is hidden or no system is chosen, so the value
                    // stays as parsed, with the format's label.
                    parsedCoord.source = label;
                  }
                  return parsedCoord;
                }
                Intrinsics.throwUninitializedPropertyAccessException("tbLatNS");
                throw null;
              }
              Intrinsics.throwUninitializedPropertyAccessException("latMinET");
              throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("latDegET");
            throw null;
          }
          Intrinsics.throwUninitializedPropertyAccessException("lonMinET");
          throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("lonDegET");
        throw null;
      }
      case 0: {
        final EditText lonET = this.activity.lonET;
        if (lonET != null) {
          final String lonText = lonET.getText().toString();
          final EditText latET = this.activity.latET;
          if (latET != null) {
            // Only the latitude text is trimmed before parsing. The longitude text is
            // passed as read.
            final Coord parseCoordPair = AddWaypointFromCoordinatesActivity.parseCoordPair(lonText, StringsKt.trim(latET.getText().toString()).toString());
            if (parseCoordPair != null && !this.activity.refSystemHidden) {
              final CoordFormat selectedRefSystem = this.activity.selectedRefSystem;
              if (selectedRefSystem != null) {
                final Proj4Converter projReg = this.activity.projReg;
                if (projReg != null) {
                  final int epsgCode = selectedRefSystem.epsgCode;
                  // A null pair skips the transform and is returned as is.
                  parseCoordPair.getClass();
                  // Same transform as the degree branches: longitude in first, then buffer index 1
                  // becomes latitude and index 0 longitude.
                  projReg.transform(epsgCode, parseCoordPair.longitude, parseCoordPair.latitude, this.activity.coordBuffer, true, false);
                  final Coord coord = new Coord(coordBuffer[1], coordBuffer[0]);
                  final CoordFormat sourceRefSystem = this.activity.selectedRefSystem;
                  sourceRefSystem.getClass();
                  coord.source = sourceRefSystem.label;
                  return coord;
                }
                else {
                  Intrinsics.throwUninitializedPropertyAccessException("projReg");
                  throw null;
                }
              }
            }
            // Reached when the pair is null, the selector is hidden, or no system is selected. A
            // non-null pair keeps its parsed values and gets the format's label.
            if (parseCoordPair != null) {
              parseCoordPair.source = label;
            }
            return parseCoordPair;
          }
          Intrinsics.throwUninitializedPropertyAccessException("latET");
          throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("lonET");
        throw null;
      }
    }
  }
}
