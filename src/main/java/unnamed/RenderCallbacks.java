/*
 * Base class of ten hooks, all of them empty methods, so a subclass overrides only the callbacks
 * it needs. The configure, after and reset hooks receive the objects being set up or built.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public abstract class RenderCallbacks {
    public void configureHolder(TaggedHolder taggedHolder) {
    }

    public void configureSource(RenderSource source) {
    }

    public void reset() {
    }

    public void afterBuild(RenderSource provider, SpannableStringBuilder sequence) {
    }

    public void configureElevation(ElevationCallback callback) {
    }

    public void configureLink(LinkInfo link) {
    }

    public void afterHolder(TaggedHolder spannableString) {
    }

    public void configureProperties(PropertyStore map) {
    }

    public void configureResources(ResourceRetriever resourcesRetriever) {
    }

    public void afterProperties(PropertyStore spans) {
    }
}
