package com.miberen.mapapp

import unnamed.TripMasterController

/**
 * A host whose map shows datafields; they are updated once a second through its controller.
 */
interface OnMapDatafieldContainer {
    fun getDatafieldController(): TripMasterController?
}
