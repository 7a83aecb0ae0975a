package unnamed;

/**
 * The maker of the device the app runs on, where it matters (LocationProvider2.vendor).
 */
public enum DeviceVendor {
    AMAZON
}
