/*
 * Declares one resolve method that takes a coroutine Continuation and returns an Object.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ItemSource {

    Object resolve(Continuation continuation);

}
