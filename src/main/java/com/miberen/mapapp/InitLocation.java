package com.miberen.mapapp;

/**
 * The location a {@link BoundedTiledMapLayer} opens at.
 */
public final class InitLocation {
}
