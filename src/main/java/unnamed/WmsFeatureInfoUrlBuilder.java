package unnamed;

import android.content.Context;

import java.util.Locale;
import kotlin.text.StringsKt;

public final class WmsFeatureInfoUrlBuilder extends PositionFormatter {
   public final CrsKind crsType;
   public final int epsgCode;
   public final String layers;
   public final FontLoader tileSource;
   public final Projection projection;
   public final LongPoint scratchPoint;
   public final TileBoundsCalculator tileCalculator;
   public final BoundingBox tileScratch;
   public final ActionCallbackHandler bboxCalculator;
   public final AxisOrder axisOrder;
   public final String baseUrl;

   public WmsFeatureInfoUrlBuilder(CrsKind crsType, String backingUrl, String layers, FeatureInfoFormat format, FontLoader tileSource) {
      WebMercatorProjection tileSet = new WebMercatorProjection();
      this.crsType = crsType;
      this.epsgCode = 3857;
      this.layers = layers;
      this.tileSource = tileSource;
      this.projection = (Projection)tileSet;
      this.scratchPoint = new LongPoint();
      this.tileCalculator = new TileBoundsCalculator();
      this.tileScratch = new BoundingBox();
      this.bboxCalculator = new ActionCallbackHandler(6);
      this.axisOrder = AxisOrder.XY;
      Locale locale = Locale.ROOT;
      String lowerUrl = backingUrl.toLowerCase(locale);
      StringBuilder sb = new StringBuilder(backingUrl);
      if (!StringsKt.endsWith(backingUrl, "?", false)) {
         sb.append("?");
      }

      // parameters already present in the backing URL are not added again
      String key = "Request";
      // The check is a case-insensitive substring test on the whole backing URL, so the word
      // appearing anywhere in it counts as present.
      if (!StringsKt.contains(lowerUrl, key.toLowerCase(locale), false)) {
         char last = sb.charAt(sb.length() - 1);
         sb.append(last == '?' || last == '&' ? "Request=GetFeatureInfo" : "&Request=GetFeatureInfo");
      }

      key = "Version";
      if (!StringsKt.contains(lowerUrl, key.toLowerCase(locale), false)) {
         // The version value is the text form of crsType.
         sb.append("&Version=" + crsType);
      }

      key = "Service";
      if (!StringsKt.contains(lowerUrl, key.toLowerCase(locale), false)) {
         sb.append("&Service=WMS");
      }

      // QUERY_LAYERS and INFO_FORMAT are appended even if the backing URL already has them.
      sb.append("&QUERY_LAYERS=" + layers);
      sb.append("&INFO_FORMAT=" + format.value);
      this.baseUrl = sb.toString();
   }

   @Override
   public String formatPosition(double lon, double lat) {
      LongPoint tile = this.scratchPoint;
      // The tile is found at zoom 12 with 256-pixel tiles; the later bounding-box and pixel steps
      // use the same zoom and tile size, so the three must stay in agreement.
      this.projection.latLonToTile(lon, lat, 12, 256, tile, true);
      long tileX = tile.x;
      long tileY = tile.y;
      StringBuilder builder = new StringBuilder(this.baseUrl);
      this.tileCalculator.calculate(tileX, tileY, 12, this.projection, this.tileScratch, 256);
      StringBuilder coordinates = new StringBuilder("&");
      // Ordinal 0 writes SRS= and ordinal 1 writes CRS=; any other CRS kind goes to
      // throwUnsupported and yields no URL.
      switch(this.crsType.ordinal()) {
      case 0:
         coordinates.append("SRS=");
         break;
      case 1:
         coordinates.append("CRS=");
         break;
      default:
         ThrowHelpers.throwUnsupported();
         return null;
      }

      int epsg = this.epsgCode;
      if (epsg != 3857) {
         coordinates.append("EPSG:" + epsg);
      } else {
         coordinates.append("EPSG:3857");
      }

      StringBuilder bbox = coordinates.append("&LAYERS=" + this.layers).append("&STYLES=&BBOX=");
      // The bounding box is that of the whole tile, written in XY axis order.
      bbox.append(this.bboxCalculator.formatBBoxOrder(this.tileScratch, this.axisOrder));
      bbox.append("&WIDTH=256&HEIGHT=256");
      StringBuilder url = builder.append(bbox.toString());
      DoublePoint pixel = new DoublePoint();
      this.projection.latLonToPixel(lon, lat, 12, 256, pixel);
      // pixel position inside the 256 px tile
      int pixelX = (int) pixel.x % 256;
      // The cast applies before the remainder, so a pixel y of 1000.7 gives 1000 % 256 = 232, the
      // row within the tile.
      int pixelY = (int) pixel.y % 256;
      return url.append("&I=" + pixelX).append("&J=" + pixelY).toString();
   }

   @Override
   public FeatureInfo resolve(Context context, String urlString) {
      // urlString is expected to be a URL from formatPosition; loading is delegated entirely to
      // tileSource.
      return this.tileSource.load(context, urlString);
   }
}
