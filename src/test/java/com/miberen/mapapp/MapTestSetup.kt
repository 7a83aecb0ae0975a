package com.miberen.mapapp

import android.app.Application
import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.lifecycle.ViewModelProvider
import androidx.preference.PreferenceManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import tileserver.StubTileServer
import unnamed.LayerDatabase

/**
 * The map screen as a user leaves it before it draws tiles: licence accepted, the app's storage root
 * chosen (as CacheRootSelectionActivity writes it), CyclOSM picked as base map (as the map stores it),
 * the network up and the stand-in tile server routed. Returns the CyclOSM layer.
 */
fun cyclosmOverStubTiles(app: Application) = LayerDatabase.getInstance(app)
    .queryLayers("class=?", arrayOf(AtlTileCacheInfo.CyclosmTiledMapLayer::class.java.name), "_id ASC").first().also {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("lic.accepted", true)
            .putString("sdcard.cache.root", app.getExternalFilesDir(null)!!.absolutePath)
            .putBoolean("cache_selected_from_list", true).putLong("map.layer.id", it.id).commit()
        // The layer store is a singleton: made by an earlier test in this JVM, it checks the network of that test's
        // app and keeps the layers it loaded there (offline ones have no tile address). Both apps get the network, and
        // the layers are loaded anew.
        val store = LayerDatabase.getInstance(app).apply { layerCache.clear() }
        for (cm in listOf(app, store.context).map { c -> c.getSystemService(ConnectivityManager::class.java) })
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also { caps -> shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        StubTileServer.route(StubTileServer.start(0).address.port)
        // The library's shared view-model factory keeps the app of the first test in this JVM that made a view model
        // through it; the screens' view models (which read and write below their app's files) are made for this app.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
    }

/** Hands the app's bindService calls for [service] the service's own binder, as a device does (Robolectric's is null). */
fun <T : Service> bindAppService(app: Application, service: Class<T>): T = Robolectric.buildService(service).create().get().also {
    val bind = Intent(app, service)
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.component, it.onBind(bind))
}

/** The Compose root in [v]'s view tree (a window's decor view), for reading and acting on its semantics nodes. */
fun compose(v: View): RootForTest? = v as? RootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { compose(g.getChildAt(it)) } }
