/*
 * Collects the settings for a tile request and turns them into an immutable CoroutineQueue. A
 * builder starts either from fixed defaults or from an existing CoroutineQueue, whose values and
 * raw handler choices it copies. build fills every unset handler from the RequestDefaults and
 * copies map extras into an immutable map. It stores the unresolved choices separately, so a
 * builder made from the result can again tell values that were set from defaults.
 */
package unnamed;

import android.content.Context;

import java.util.Map;
import kotlin.jvm.functions.Function1;

/** @noinspection SpellCheckingInspection*/
public final class TileRequestBuilder {
   public final Context context;
   public RequestDefaults defaults;
   public Object userData;
   public RequestCallback callback;
   public final Map headers;
   public CacheStrategy cacheStrategy;
   public CacheStrategy fallbackCache;
   public final Function1 imageLoader;
   public final Function1 tileDecoder;
   public final Function1 tileFetcher;
   public TileTransformer transformer;
   public FitMode retryPolicy;
   public PrecisionMode tileCache;
   public Object extras;

   public TileRequestBuilder(Context context) {
      this.context = context;
      this.defaults = RequestDefaults.DEFAULT;
      this.userData = null;
      this.callback = null;
      this.headers = EmptyMaps.EMPTY;
      this.cacheStrategy = null;
      this.fallbackCache = null;
      // The three functions start as the same identity function, not null, and are final, so build
      // uses it rather than the defaults' loader, decoder and fetcher.
      this.imageLoader = DefaultFunctions.IDENTITY;
      this.tileDecoder = this.imageLoader;
      this.tileFetcher = this.tileDecoder;
      this.transformer = null;
      this.retryPolicy = null;
      this.tileCache = null;
      this.extras = RequestExtras.EMPTY;
   }

   public TileRequestBuilder(CoroutineQueue source, Context context) {
      this.context = context;
      this.defaults = source.defaults;
      this.userData = source.userData;
      this.callback = source.callback;
      // Copying takes the source's stored handlers rather than its resolved values, so fields left
      // unset there stay null here.
      this.headers = (Map) source.headers;
      RequestHandlers handlers = source.handlers;
      this.cacheStrategy = handlers.cacheStrategy;
      this.fallbackCache = handlers.fallbackCache;
      this.imageLoader = handlers.imageLoader;
      this.tileDecoder = handlers.tileDecoder;
      this.tileFetcher = handlers.tileFetcher;
      this.transformer = handlers.transformer;
      this.retryPolicy = handlers.retryPolicy;
      this.tileCache = handlers.tileCache;
      this.extras = source.extras;
   }

   public final CoroutineQueue build() {
      Object userData = this.userData;
      // A null userData becomes NoUserData.INSTANCE, so the built queue never holds null data.
      Object data = userData == null ? NoUserData.INSTANCE : userData;
      RequestCallback callback = this.callback;
      Map headers = this.headers;
      Map map;
      if (RuntimeChecks.areEqual(headers, Boolean.FALSE)) {
         map = KmlWriter.toImmutableMap(KmlWriter.toMutableMap(headers));
      } else {
         // A null headers value fails this check and raises AssertionError.
         if (!(headers instanceof Map)) {
            throw new AssertionError();
         }
         map = headers;
      }

      // The origin, the extra cache and the three completion dispatchers always come from the
      // defaults, since the builder has no fields to override them.
      RequestDefaults defaults = this.defaults;
      UrlSpec origin = defaults.origin;
      CacheStrategy cs = this.cacheStrategy;
      // Each handler falls back to its default only when left null; an unset cacheStrategy takes
      // defaults.defaultCacheStrategy.
      if (cs == null) {
         cs = defaults.defaultCacheStrategy;
      }

      CacheStrategy fcs = this.fallbackCache;
      if (fcs == null) {
         fcs = defaults.defaultFallbackCache;
      }

      CacheStrategy excs = defaults.defaultExtraCache;
      WorkDispatcher onSuccess = defaults.onSuccess;
      WorkDispatcher onFailure = defaults.onFailure;
      WorkDispatcher onComplete = defaults.onComplete;
      Function1 il = this.imageLoader;
      if (il == null) {
         il = defaults.defaultImageLoader;
      }

      Function1 td = this.tileDecoder;
      if (td == null) {
         td = defaults.defaultTileDecoder;
      }

      Function1 tf = this.tileFetcher;
      if (tf == null) {
         tf = defaults.defaultTileFetcher;
      }

      TileTransformer trans = this.transformer;
      if (trans == null) {
         trans = defaults.defaultTransformer;
      }

      FitMode retry = this.retryPolicy;
      if (retry == null) {
         retry = defaults.defaultRetryPolicy;
      }

      PrecisionMode tc = this.tileCache;
      if (tc == null) {
         tc = defaults.defaultTileCache;
      }

      Object extras = this.extras;
      RequestExtras requestExtras;
      // A ParamMap is copied into an immutable map, a ready RequestExtras is reused, and any other
      // type raises AssertionError.
      if (extras instanceof ParamMap) {
         ParamMap paramMap = (ParamMap) extras;
         requestExtras = new RequestExtras(KmlWriter.toImmutableMap(paramMap.map));
      } else {
         if (!(extras instanceof RequestExtras)) {
            throw new AssertionError();
         }
         requestExtras = (RequestExtras) extras;
      }

      // The handlers keep the builder's own values, possibly null, and not the resolved ones
      // passed alongside them.
      RequestHandlers handlers = new RequestHandlers(this.cacheStrategy, this.fallbackCache, this.imageLoader, this.tileDecoder, this.tileFetcher, this.transformer, this.retryPolicy, this.tileCache);
      return new CoroutineQueue(this.context, data, callback, map, origin, onSuccess, onFailure, onComplete, cs, fcs, excs, il, td, tf, trans, retry, tc, requestExtras, handlers, this.defaults);
   }
}
