/*
 * Joins CoroutineScope and ResultCallback3 into one type without adding members.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

public interface ScopedCallbackSource extends CoroutineScope, ResultCallback3 {
}
