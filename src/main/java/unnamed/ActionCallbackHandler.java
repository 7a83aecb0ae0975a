/*
 * A callback object whose behaviour depends on an int type and an untyped target. Each method
 * casts target to the class it needs: a DecimalFormat, fragment, activity, ViewGroup, formatter or
 * nested handler. A method called on a handler holding a different target class fails with
 * ClassCastException. The work covers comma-joined coordinate text, latitude/longitude to Web
 * Mercator conversion, SAX parsing of an XML document fetched over HTTP, an elevation dialog or
 * toast, a photo fade-in animation, dimming child views, and waypoint list clicks and selection.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Toast;

import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewGroupKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.miberen.mapapp.ViewPhotoActivity;
import com.miberen.mapapp.WaypointDetailsActivity;
import com.miberen.mapapp.lists.WaypointListActivity;
import com.miberen.mapapp.model.BBox84;
import com.miberen.mapapp.model.WayPoint;
import com.squareup.picasso.Callback;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashSet;
import java.util.Locale;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import kotlin.text.StringsKt;

public final class ActionCallbackHandler
        implements ResultListenerHolder, Callback, ResultCallback2 {
    /**
     * Chooses the case in the int constructor and in toString, where 7 means the target is an
     * AddressFormatter.
     */
    public int type;
    /**
     * Untyped receiver of the callbacks; each method casts it to the class it expects.
     */
    public Object target;

    /**
     * Type 9 wraps a nested handler built with target ZoomLevelMode.CalcEPSG3857ZoomLevels and
     * type 8. Every other type gets a DecimalFormat target, which formatCoordinates and
     * formatBBoxOrder need.
     */
    public ActionCallbackHandler(int type) {
        this.type = type;
        switch (type) {
            case 9:
                this.target = new ActionCallbackHandler(ZoomLevelMode.CalcEPSG3857ZoomLevels, 8);
                break;
            default:
                new TileBoundsCalculator();
                new BBox84();
                // The pattern prints at most nine fraction digits and drops trailing zeros, so
                // 12.50 prints as "12.5". Locale.US keeps the decimal separator a dot, which keeps
                // it apart from the comma list separator.
                this.target = new DecimalFormat("##.#########", new DecimalFormatSymbols(Locale.US));
                break;
        }
    }

    /**
     * Formats each value with the handler's DecimalFormat and joins them with commas. For example,
     * {1.5, -2.0} gives "1.5,-2", and an empty array gives "".
     */
    public static String formatCoordinates(ActionCallbackHandler actionCallbackHandler, double[] values) {
        StringBuilder sb = new StringBuilder();
        int length = values.length;
        int length2 = values.length;
        for (int i = 0; i < length2; i++) {
            sb.append(((DecimalFormat) actionCallbackHandler.target).format(values[i]));
            // A comma goes only between values, never after the last one.
            if (i < length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    // Converts latitude/longitude into EPSG:3857 meters; the result is written into the given point.
    public static void toMercator(double latitude, double longitude, DoublePoint doublePoint) {
        if (doublePoint == null) {
            doublePoint = new DoublePoint();
        }
        // Scales longitude by half the equator length in meters over 180, so longitude 180 maps to
        // about 20037508.34.
        double x = longitude * 2.0037508342789244E7d / 180.0d;
        // ln(tan((lat+90)·π/360)) is divided by π/180 to turn it into degrees, then scaled like x.
        // Latitude 0 gives tan(π/4) = 1, ln 1 = 0 and y = 0, while latitude 90 has no finite
        // result.
        doublePoint.y = ((Math.log(Math.tan(((latitude + 90.0d) * Math.PI) / 360.0d)) / 0.017453292519943295d) * 2.0037508342789244E7d) / 180.0d;
        doublePoint.x = x;
    }

    /**
     * Target must be a TrackListFragment. An OK status opens an elevation dialog keyed by the
     * result's timestamp under "elevId"; any other status shows the result's message as a short
     * toast.
     */
    @Override
    public void setResultListener(MergeableResult mergeableResult) {
        TrackListFragment trackListFragment = (TrackListFragment) this.target;
        if (mergeableResult.status == ResultStatus.OK) {
            ElevationDialogFragment dialogFragment = new ElevationDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("elevId", mergeableResult.timestamp);
            dialogFragment.setArguments(bundle);
            FragmentManager parentFragmentManager = trackListFragment.getParentFragmentManager();
            if (parentFragmentManager != null) {
                try {
                    FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                    // Any fragment already tagged "dialog" is removed in the same transaction, so
                    // only one such dialog is shown.
                    Fragment previous = parentFragmentManager.findFragmentByTag("dialog");
                    if (previous != null) {
                        transaction.remove(previous);
                    }
                    dialogFragment.show(transaction, "dialog");
                } catch (Exception unused) {
                    int logLevel = Constants.logLevel;
                }
            }
        } else {
            Toast.makeText(trackListFragment.getContext(), mergeableResult.message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Picasso calls this after an image loads. Target must be a ViewPhotoActivity, and each frame
     * of a single 300 ms ease-in-out run from 0 to 1 goes to an AnimationUpdateListener of kind 7.
     */
    @Override
    public void onSuccess() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        final ViewPhotoActivity viewPhotoActivity = (ViewPhotoActivity) this.target;
        animator.setRepeatCount(0);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(300L);
        animator.addUpdateListener(new AnimationUpdateListener(7, viewPhotoActivity, null));
        animator.start();
    }

    /**
     * Image load failures are ignored.
     */
    @Override
    public void onError(Exception exc) {
    }

    /**
     * YX puts the Y values first. With minX 10, minY 20, maxX 11, maxY 21, YX gives "20,10,21,11",
     * while any other order, null included, gives "10,20,11,21".
     */
    public String formatBBoxOrder(BoundingBox boundingBox, AxisOrder axisOrder) {
        return axisOrder != AxisOrder.YX ? formatCoordinates(this, new double[]{boundingBox.minX, boundingBox.minY, boundingBox.maxX, boundingBox.maxY}) : formatCoordinates(this, new double[]{boundingBox.minY, boundingBox.minX, boundingBox.maxY, boundingBox.maxX});
    }

    // Parses the XML document at the given URL; returns null when no parser can be set up.
    public LayerConfig parseFromUrl(String url) {
        try {
            try {
                SAXParserFactory factory = SAXParserFactory.newInstance();
                // Validation is off and external general and parameter entities are disabled, so
                // the parser does not load content referenced from outside the document.
                factory.setValidating(false);
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                SAXParser parser = factory.newSAXParser();
                // Target must itself be an ActionCallbackHandler, as a type 9 handler holds. The
                // CapabilitiesHandler builds its result while the parse runs.
                CapabilitiesHandler handler = new CapabilitiesHandler((ActionCallbackHandler) this.target);
                URL address = new URL(url);
                String charset = "utf8";
                // If the charset lookup throws, the "utf8" default stays.
                try {
                    charset = UrlUtils.getCharset(address);
                } catch (Exception ignored) {
                    // keep the default charset
                }
                URLConnection connection = address.openConnection();
                // The connection is cast to HttpURLConnection, so a URL that does not yield one
                // fails with ClassCastException. That exception is rethrown through sneakyThrow.
                // The connection is disconnected even when parsing throws.
                try (InputStream inputStream = ((HttpURLConnection) connection).getInputStream()) {
                    parser.parse(new InputSource(new InputStreamReader(inputStream, charset)), handler);
                    LayerConfig layerConfig = handler.result;
                    // The parsed config is stamped with the URL it came from.
                    layerConfig.url = url;
                    return layerConfig;
                } finally {
                    ((HttpURLConnection) connection).disconnect();
                }
            } catch (ParserConfigurationException | Error e) {
                int logLevel = Constants.logLevel;
                return null;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stores target and type as given, with no check that they match.
     */
    public ActionCallbackHandler(Object callbackTarget, int callbackType) {
        this.type = callbackType;
        this.target = callbackTarget;
    }

    /**
     * Same state as the type 9 path of the int constructor, but with a caller-supplied nested
     * handler.
     */
    public ActionCallbackHandler(ActionCallbackHandler target) {
        this.type = 9;
        this.target = target;
    }

    /**
     * Target must be a ViewGroup. Only direct children change: they are disabled, made unclickable
     * and drawn at half alpha, or restored to full alpha when enabled.
     */
    public void setChildrenEnabled(boolean enabled) {
        ViewGroup viewGroup = (ViewGroup) this.target;
        float alpha = enabled ? 1.0f : 0.5f;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = ViewGroupKt.get(viewGroup, i);
            view.setEnabled(enabled);
            view.setClickable(enabled);
            view.setAlpha(alpha);
        }
    }

    @Override
    public void onItemChanged(ListItem item) {
    }

    /**
     * An id the view model does not find does nothing. A folder becomes the selection in the view
     * model instead of opening, and any other waypoint opens its detail screen with its id under
     * "wp.id".
     */
    @Override
    public void onItemClicked(long id) {
        WaypointListActivity waypointListActivity = (WaypointListActivity) this.target;
        WayPoint wayPoint = (WayPoint) waypointListActivity.getWaypointViewModel().findItem(id);
        if (wayPoint != null) {
            if (wayPoint.isFolder) {
                waypointListActivity.getWaypointViewModel().select(wayPoint);
                return;
            }
            Intent intent = new Intent(waypointListActivity, WaypointDetailsActivity.class);
            intent.putExtra("wp.id", wayPoint.id);
            waypointListActivity.startActivity(intent);
        }
    }

    /**
     * Type 7 returns the formatter's text, or an empty string when that text is blank, meaning
     * empty or only whitespace.
     */
    @Override
    public String toString() {
        switch (this.type) {
            case 7:
                StringBuilder sb = new StringBuilder();
                AddressFormatter addressFormatter = (AddressFormatter) this.target;
                if (!StringsKt.isBlank(addressFormatter.toString())) {
                    sb.append(addressFormatter.toString());
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    /**
     * After the view model updates the selection, the action mode, if one exists, is invalidated
     * so its menu is rebuilt for the new selection.
     */
    @Override
    public void onSelectionChanged(HashSet selection, Object item) {
        WayPoint wayPoint = (WayPoint) item;
        WaypointListActivity waypointListActivity = (WaypointListActivity) this.target;
        waypointListActivity.getWaypointViewModel().updateSelection(selection, wayPoint);
        ActionMode actionMode = waypointListActivity.actionMode;
        if (actionMode != null) {
            actionMode.invalidate();
        }
    }

    /**
     * Only the type is set, and target stays null.
     */
    public ActionCallbackHandler(int callbackType, boolean z) {
        this.type = callbackType;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable leaves
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(...) to
        // end a method.
        throw (T) thrown;
    }
}
