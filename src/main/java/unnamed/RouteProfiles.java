/*
 * Holds the fixed list of five routing profiles and turns short turn codes into Maneuver values.
 * The list is built once, during class initialization. Each entry pairs a RouteProfile with a
 * vehicle key ("foot", "bicycle" or "motorcar"), a name translated by CM.translate, a drawable
 * given to setIndex and a title string. parseTurnType is stateless and does not use the list.
 */
package unnamed;

import kotlin.text.StringsKt;
import com.miberen.germany.R;
import com.miberen.mapapp.CM;

import java.util.List;
import kotlin.collections.ArraysKt;

public abstract class RouteProfiles {
    /**
     * The order is fixed: 0 walking, 1 hiking, 2 regular cycling, 3 mountain cycling, 4 car.
     * ArraysKt.asList wraps the array, so the list has a fixed size.
     */
    public static final List<PendingTileRequest> profiles;

    static {
        PendingTileRequest[] elements = new PendingTileRequest[5];
        // Names are translated only once, when the class loads. They do not follow a later change
        // of language while the process runs.
        String name = CM.translate("foot");
        RouteProfile routeProfile = RouteProfile.FootWalking;
        PendingTileRequest footWalking = new PendingTileRequest(routeProfile, "foot", name);
        footWalking.setIndex(R.drawable.ic_bt_routetype_walk_state);
        footWalking.title = "shortest";
        elements[0] = footWalking;
        String name2 = CM.translate("hike");
        RouteProfile routeProfile2 = RouteProfile.FootHiking;
        PendingTileRequest hiking = new PendingTileRequest(routeProfile2, "foot", name2);
        hiking.setIndex(R.drawable.ic_bt_routetype_hike);
        hiking.title = "hiking-mountain";
        elements[1] = hiking;
        String name3 = CM.translate("bicycle");
        RouteProfile routeProfile3 = RouteProfile.CyclingRegular;
        // Both cycling profiles share the vehicle key "bicycle" and differ only in RouteProfile,
        // icon, name and title. The two foot profiles share "foot" in the same way.
        PendingTileRequest cyclingRegular = new PendingTileRequest(routeProfile3, "bicycle", name3);
        cyclingRegular.setIndex(R.drawable.ic_bt_routetype_bike_state);
        cyclingRegular.title = "fastbike-verylowtraffic";
        elements[2] = cyclingRegular;
        String name4 = CM.translate("mtb");
        RouteProfile routeProfile4 = RouteProfile.CyclingMountain;
        PendingTileRequest routeProfile5 = new PendingTileRequest(routeProfile4, "bicycle", name4);
        routeProfile5.setIndex(R.drawable.ic_bt_routetype_bike_mtb);
        routeProfile5.title = "trekking";
        elements[3] = routeProfile5;
        String name5 = CM.translate("car");
        RouteProfile routeProfile6 = RouteProfile.DrivingCar;
        PendingTileRequest car = new PendingTileRequest(routeProfile6, "motorcar", name5);
        car.setIndex(R.drawable.ic_bt_routetype_car);
        car.title = "car-eco";
        elements[4] = car;
        profiles = ArraysKt.asList(elements);
    }

    /**
     * A string switch. The hashCode picks a candidate case and equals confirms it, so a different
     * string with the same hash falls through to the checks after the switch. Matching is exact
     * and case-sensitive. For example, "TRU" gives UTurnRight, "TR" gives TurnRight, and "tr"
     * gives Undefined. A null type throws NullPointerException at the hashCode call.
     */
    public static final Maneuver parseTurnType(String type) {
        switch (type.hashCode()) {
            case 67:
                if (!type.equals("C")) {
                    break;
                } else {
                    return Maneuver.Continue;
                }
            case 2401:
                if (!type.equals("KL")) {
                    break;
                } else {
                    return Maneuver.KeepLeft;
                }
            case 2407:
                if (!type.equals("KR")) {
                    break;
                } else {
                    return Maneuver.KeepRight;
                }
            case 2680:
                if (!type.equals("TL")) {
                    break;
                } else {
                    return Maneuver.TurnLeft;
                }
            case 2686:
                if (!type.equals("TR")) {
                    break;
                } else {
                    return Maneuver.TurnRight;
                }
            case 2689:
                if (!type.equals("TU")) {
                    break;
                } else {
                    return Maneuver.UTurn;
                }
            case 83351:
                if (!type.equals("TRU")) {
                    break;
                } else {
                    return Maneuver.UTurnRight;
                }
            case 2423011:
                if (!type.equals("OFFR")) {
                    break;
                } else {
                    return Maneuver.OffRoute;
                }
            case 2519994:
                if (!type.equals("RNDB")) {
                    break;
                } else {
                    return Maneuver.UseRoundabout;
                }
            case 2584515:
                if (!type.equals("TSHL")) {
                    break;
                } else {
                    return Maneuver.TurnSharpLeft;
                }
            case 2584521:
                if (!type.equals("TSHR")) {
                    break;
                } else {
                    return Maneuver.TurnSharpRight;
                }
            case 2584639:
                if (!type.equals("TSLL")) {
                    break;
                } else {
                    return Maneuver.TurnSlightLeft;
                }
            case 2584645:
                if (!type.equals("TSLR")) {
                    break;
                } else {
                    return Maneuver.TurnSlightRight;
                }
        }
        // Codes that carry a suffix after "RNDB" still mean a roundabout. For example, "RNDB3"
        // misses every case above and returns UseRoundabout here.
        if (StringsKt.startsWith(type, "RNDB", false)) {
            return Maneuver.UseRoundabout;
        }
        // Any other input, the empty string included, gives Undefined and does not throw.
        return Maneuver.Undefined;
    }
}
