/*
 * Value holder that pairs a model flow with a loader flow, with equality, hashing and text built
 * from both fields.
 */
package unnamed;
import kotlin.jvm.internal.Intrinsics;

public final class ImageSource {
    public final DistinctFlow models;
    public final LoaderFlow imageLoaders;

    public ImageSource(DistinctFlow models, LoaderFlow imageLoaders) {
        super();
        this.models = models;
        this.imageLoaders = imageLoaders;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ImageSource)) {
            return false;
        } else {
            // Models are compared by reference while loaders use null-safe equals, so two sources
            // whose model flows are equal but distinct objects are not equal.
            return this.models == ((ImageSource) other).models && Intrinsics.areEqual(this.imageLoaders, ((ImageSource) other).imageLoaders);
        }
    }

    @Override
    public final int hashCode() {
        int modelsHash = models.hashCode();
        // Standard 31-multiplier combination, so for example hashes 2 and 5 give 31 * 2 + 5 = 67.
        return 31 * modelsHash + imageLoaders.hashCode();
    }

    @Override
    public final String toString() {
        return "Coil3ImageSource(models=" + models + ", imageLoaders=" + imageLoaders + ")";
    }
}
