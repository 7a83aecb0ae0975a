package unnamed;

/**
 * Names the file under the app's cache folder that BackgroundJob (label 12) copies a content URI to.
 */
public final class CacheFileSpec {
    public final String fileName;

    public CacheFileSpec(String fileName) {
        this.fileName = fileName;
    }
}
