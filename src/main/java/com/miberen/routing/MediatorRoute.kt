package com.miberen.routing

/**
 * One route of the mediator's answer (read with Gson): the provider that calculated it, its length
 * in metres and duration in milliseconds, its coordinates as [lon, lat] or [lon, lat, alt], and
 * its turn instructions.
 */
class MediatorRoute(
    val provider: String?,
    val distance: Double,
    val duration: Long,
    val coordinates: List<DoubleArray>,
    val instructions: List<MediatorInstruction>?
)

/**
 * A turn instruction: its text, length and duration, turn code (C, TL, KR, RNDB, ...), the first
 * and last coordinate index it covers, and the roundabout exit.
 */
class MediatorInstruction(
    val text: String?,
    val distance: Double,
    val duration: Long,
    val sign: String,
    val interval: IntArray,
    val exit: Int
)
