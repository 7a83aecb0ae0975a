package layers

/**
 * A map layer extension in the app's provider list (MapLayerDbHelper.getMapLayerRepo) that brings
 * its own coordinate format.
 */
interface PluginLayer
