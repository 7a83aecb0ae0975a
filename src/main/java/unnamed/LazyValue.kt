package unnamed

import kotlin.reflect.KClass

/**
 * Where an add-map choice leads: either a numeric code or the activity class to start.
 */
class LazyValue private constructor(val code: Int, val activityClass: KClass<*>?) {
    constructor(code: Int) : this(code, null)
    constructor(activityClass: KClass<*>) : this(0, activityClass)
}
