/*
 * Maps a KotlinType to an OptionsBuilder, with a readiness check alongside.
 */
package unnamed;

public interface SourceResolver {

    boolean isReady();

    OptionsBuilder resolve(KotlinType kotlinType);
}
