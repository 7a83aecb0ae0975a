package unnamed

/**
 * Marks the activity that hosts the licence dialog and answers its accept and decline.
 */
interface LicenseHost
