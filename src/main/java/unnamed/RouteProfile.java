package unnamed;

/**
 * The routing profiles offered on the route screen. A route stores the profile name as its source.
 */
public enum RouteProfile {
    FootWalking,
    FootHiking,
    CyclingRegular,
    CyclingMountain,
    DrivingCar
}
