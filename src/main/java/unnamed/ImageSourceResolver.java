/*
 * Holds the lists that configure image loading, and converts a request model into a DataSource by
 * running it through modelLoaders in order. Each entry pairs a converter index with a matcher.
 * When the matcher accepts the current model, the index picks a conversion for a Uri, File,
 * FileWrapper, resource id or String. A non-null result replaces the model, so later entries test
 * the converted value rather than the original.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;
import java.util.List;
import kotlin.Pair;

public final class ImageSourceResolver {
    public final List sourceMappers;
    public final List modelLoaders;
    public final List fetchers;

    public final LazyHolder uriLoader;
    public final LazyHolder fileLoader;

    public ImageSourceResolver(List sourceMappers, List modelLoaders, List fetchers, List mappings, List overrides) {
        this.sourceMappers = sourceMappers;
        this.modelLoaders = modelLoaders;
        this.fetchers = fetchers;
        this.mappings = mappings;
        this.overrides = overrides;
        // Both holders receive this resolver, so they are built only after every list field above
        // has been assigned.
        this.uriLoader = new LazyHolder(new SupplierAdapter(this, 0));
        this.fileLoader = new LazyHolder(new SupplierAdapter(this, 1));
    }
    public List mappings;
    public List overrides;

    public final Object resolveModel(Object m, CoroutineElement options) {
        List list = this.modelLoaders;
        int size = list.size();
        int i = 0;
        Object model = m;
        while (i < size) {
            Pair pair = (Pair) list.get(i);
            i++;
            IndexHolder converter2 = (IndexHolder) pair.getFirst();
            ModelMatcher matcher = (ModelMatcher) pair.getSecond();

            if (matcher.matches(model)) {
                DataSource converted = null;
                // Each index assumes its matcher accepts only the matching type; if a matcher
                // accepts another type, the cast in that branch throws ClassCastException.
                switch (converter2.value) {
                    case 0:
                        converted = AdsState.fromString(((Uri) model).toString());
                        break;
                    case 1:
                        String path = ((File) model).getPath();
                        converted = AdsState.fromPath(path);
                        break;
                    case 2:
                        String path2 = ((FileWrapper) model).path.toPathString();
                        converted = AdsState.fromPath(path2);
                        break;
                    case 3:
                        int resId = ((Number) model).intValue();
                        Context context = options.context;
                        try {
                            if (context.getResources().getResourceEntryName(resId) != null) {
                                converted = AdsState.fromString("android.resource://" + context.getPackageName() + "/" + resId);
                            }
                        } catch (Resources.NotFoundException unused) {
                            // unknown resource id: leave the model unconverted
                        }

                        break;
                    default:
                        converted = AdsState.fromString((String) model);
                        break;
                }
                // Null means no conversion applied, so the model passes on unchanged; with an
                // empty modelLoaders list the input is returned as given.
                if (converted != null) {
                    model = converted;
                }
            }
        }
        return model;
    }
}
