/*
 * ResultCallback3 is a callback with a result hook, a continuation-taking event hook and a boolean
 * failure hook.
 */
package unnamed;

public interface ResultCallback3 {
    Object onResult(Object value);

    Object onEvent(Continuation continuation, Object value);

    boolean onFailure(Throwable cause);
}
