package com.miberen.routing

/**
 * The route mediator's answer (read with Gson): whether the request succeeded and the routes found.
 */
class MediatorRouteResult(val success: Boolean, val routes: List<MediatorRoute>)
