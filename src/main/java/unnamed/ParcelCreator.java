/*
 * Serves as the Parcelable.Creator for twelve types, picked by kind. createFromParcel reads fields
 * in a fixed order that must match how each type was written. newArray allocates an array of the
 * same type. Kinds 0 to 10 each have a branch, and any other kind creates a WayPoint.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.core.os.ParcelCompat;

import com.miberen.mapapp.TileMapActivity;
import com.miberen.mapapp.actionmodes.MeasureActionModeCallback;
import com.miberen.mapapp.manager.ILayerManager;
import com.miberen.mapapp.model.AGeoPoint;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.model.Orientation;
import com.miberen.mapapp.model.RouteInstruction;
import com.miberen.mapapp.model.WayPoint;
import com.miberen.mapapp.search.SearchResult;
import com.miberen.mapapp.wizard.ShapeToImport;
import com.miberen.mapapp.xml.AnalyzeDataCollector;
import com.miberen.navigation.DisplayedInstruction;

import java.io.Serializable;
import java.util.HashMap;

import me.saket.telephoto.zoomable.internal.SavedGestureState;
import me.saket.telephoto.zoomable.internal.SavedZoomableState;
import kotlin.enums.EnumEntries;

public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Fixed per creator instance. The kind must match the type the parcel was written for, or
     * reads run out of step.
     */
    public final int kind;

    public ParcelCreator(int i) {
        this.kind = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int i = this.kind;
        // Used to turn stored maneuver ordinals back into enum constants in kinds 3 and 6.
        EnumEntries maneuverList = Maneuver.ENTRIES;
        switch (i) {
            case 0:
                AGeoPoint geoPoint = new AGeoPoint();
                geoPoint.latitude = parcel.readDouble();
                geoPoint.longitude = parcel.readDouble();
                // The altitude float is always read to keep the read position aligned. It is
                // applied only when the following int flag is positive.
                float altitude = parcel.readFloat();
                if (parcel.readInt() > 0) geoPoint.setAltitude(altitude);
                // A positive flag means a bundle follows. Entries whose getString is null are
                // skipped, and the rest become extras.
                if (parcel.readInt() > 0) {
                    BaseBundle customFields = parcel.readBundle();
                    if (customFields != null) {
                        HashMap<String, String> map = new HashMap<>();
                        for (String key : customFields.keySet()) {
                            String string = customFields.getString(key);
                            if (string != null) {
                                map.put(key, string);
                            }
                        }
                        for (String key : map.keySet()) geoPoint.putExtra(key, map.get(key));
                    }
                }
                return geoPoint;
            case 1:
                AnalyzeDataCollector analyzeDataCollector = new AnalyzeDataCollector();
                analyzeDataCollector.name = parcel.readString();
                analyzeDataCollector.description = parcel.readString();
                analyzeDataCollector.creator = parcel.readString();
                analyzeDataCollector.waypointCount = parcel.readInt();
                // Booleans here are ints where only positive values mean true, so -1 reads as
                // false. Kind 7 instead tests for nonzero.
                analyzeDataCollector.containsRoutes = parcel.readInt() > 0;
                analyzeDataCollector.routeCount = parcel.readInt();
                analyzeDataCollector.trackCount = parcel.readInt();
                analyzeDataCollector.pointCount = parcel.readInt();
                analyzeDataCollector.hasTimes = parcel.readInt() > 0;
                analyzeDataCollector.hasAltitudes = parcel.readInt() > 0;
                analyzeDataCollector.containsExtensions = parcel.readInt() > 0;
                analyzeDataCollector.valid = parcel.readInt() > 0;
                return analyzeDataCollector;
            case 2:
                return new BBox84(parcel);
            case 3:
                // The int is an ordinal index into Maneuver entries. An index out of range throws
                // IndexOutOfBoundsException.
                DisplayedInstruction displayedInstruction = new DisplayedInstruction((Maneuver) maneuverList.get(parcel.readInt()));
                displayedInstruction.text = parcel.readString();
                displayedInstruction.index = parcel.readInt();
                displayedInstruction.distance = parcel.readDouble();
                displayedInstruction.exitNumber = parcel.readInt();
                displayedInstruction.turnAngle = parcel.readDouble();
                displayedInstruction.distanceText = parcel.readString();
                return displayedInstruction;
            case 4:
                return new MeasureActionModeCallback.RetValueUnit(parcel);
            case 5:
                Orientation orientation = new Orientation();
                // MAG_SENSOR is overwritten right away by the serialized source. A null serialized
                // value leaves source null, and a value of another type throws ClassCastException.
                orientation.source = OrientationSource.MAG_SENSOR;
                orientation.value = parcel.readFloat();
                orientation.accuracy = parcel.readInt();
                Serializable readSerializable = parcel.readSerializable();
                orientation.source = (OrientationSource) readSerializable;
                return orientation;
            case 6:
                RouteInstruction routeInstruction = new RouteInstruction();
                // Defaults are set before reading. Fields are then read as id, text, distance,
                // duration, start, end, sign ordinal, exit, angle and roundabout.
                routeInstruction.setStartIndex(-1);
                routeInstruction.setEndIndex(-1);
                routeInstruction.setSign(Maneuver.Undefined);
                routeInstruction.setId(parcel.readLong());
                routeInstruction.setText(parcel.readString());
                routeInstruction.setDistance(parcel.readDouble());
                routeInstruction.setDuration(parcel.readLong());
                routeInstruction.setStartIndex(parcel.readInt());
                routeInstruction.setEndIndex(parcel.readInt());
                // Builds a fresh Maneuver array on every call. An out-of-range ordinal throws
                // ArrayIndexOutOfBoundsException.
                Maneuver[] maneuverArr = (Maneuver[]) maneuverList.toArray(new Maneuver[0]);
                routeInstruction.setSign(maneuverArr[parcel.readInt()]);
                routeInstruction.setExitNumber(parcel.readInt());
                routeInstruction.setTurnAngle(parcel.readDouble());
                routeInstruction.setRoundabout(ParcelCompat.readBoolean(parcel));
                return routeInstruction;
            case 7:
                boolean flag = parcel.readInt() != 0;
                SavedGestureState savedGestureState = null;
                // A nonzero presence flag means a SavedGestureState follows. Otherwise the gesture
                // state is null.
                if (parcel.readInt() != 0) {
                    savedGestureState = (SavedGestureState) SavedGestureState.CREATOR.createFromParcel(parcel);
                }
                return new SavedZoomableState(flag, savedGestureState);
            case 8:
                // The result reads itself in the order SearchResult.writeToParcel writes it.
                return SearchResult.CREATOR.createFromParcel(parcel);
            case 9:
                String readString4 = parcel.readString();
                // The first string read is the first constructor argument, matching the write
                // order.
                return new ShapeToImport(readString4, parcel.readString());
            case 10:
                LayerIdCreator creator = ILayerManager.LayerId.CREATOR;
                // The layer id comes from a long then a string, and overlay from a byte where
                // nonzero means true. The bounding box is read with BBox84's class loader and may
                // be null.
                ILayerManager.LayerId layerId = LayerIdCreator.create(parcel.readLong(), parcel.readString());
                boolean overlay = parcel.readByte() != 0;
                String title = parcel.readString();
                String message = parcel.readString();
                BBox84 bbox = (BBox84) parcel.readParcelable(BBox84.class.getClassLoader());
                return new TileMapActivity.LayerAddedOrUpdatedInfo(layerId, overlay, title, message, bbox);
            default:
                return new WayPoint(parcel);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.kind) {
            case 0:
                return new AGeoPoint[i];
            case 1:
                return new AnalyzeDataCollector[i];
            case 2:
                return new BBox84[i];
            case 3:
                return new DisplayedInstruction[i];
            case 4:
                return new MeasureActionModeCallback.RetValueUnit[i];
            case 5:
                return new Orientation[i];
            case 6:
                return new RouteInstruction[i];
            case 7:
                return new SavedZoomableState[i];
            case 8:
                return new SearchResult[i];
            case 9:
                return new ShapeToImport[i];
            case 10:
                return new TileMapActivity.LayerAddedOrUpdatedInfo[i];
            default:
                return new WayPoint[i];
        }
    }
}
