package unnamed;

import android.content.Context;
import android.graphics.Path;
import android.os.Bundle;
import android.text.SpannedString;
import com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;
import com.miberen.germany.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers: the compass target arrow, color alpha, and reading optional JSON values.
 */
public final class AddressUtils {

    private AddressUtils() {
    }

    /**
     * An arrow of the given length around the origin, its tip at +y.
     */
    public static Path createArrowPath(float size) {
        float half = size / 2f;
        float wing = size / 4f;
        Path path = new Path();
        path.moveTo(0f, half);
        path.lineTo(wing, -half);
        path.lineTo(0f, -half / 2f);
        path.lineTo(-wing, -half);
        path.close();
        return path;
    }

    /** The color with its alpha replaced by the given value (0..255). */
    public static int applyAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /** The string under the key, or "" when it is missing. */
    public static String optString(String key, JSONObject obj) throws JSONException {
        return obj.has(key) ? obj.getString(key) : "";
    }

    /** The string under the key, or null when it is missing. */
    public static String optStringOrNull(String key, JSONObject obj) throws JSONException {
        return obj.has(key) ? obj.getString(key) : null;
    }

    /** The number under the key, or 0 when it is missing. */
    public static int optCount(String key, JSONObject obj) throws JSONException {
        return obj.has(key) ? obj.getInt(key) : 0;
    }

    /** The comma-separated names under the key, joined by ", ", or null when it is missing. */
    public static String formatNames(String key, JSONObject obj) throws JSONException {
        return obj.has(key) ? obj.getString(key).replace(",", ", ") : null;
    }

    /** The string of the first key the object has, or null when it has none of them. */
    public static String firstString(JSONObject obj, String... keys) throws JSONException {
        for (String key : keys) {
            if (obj.has(key)) {
                return obj.getString(key);
            }
        }
        return null;
    }

    public static Iterator arrayIterator(Object[] array) {
        return Arrays.asList(array).iterator();
    }
    /**
     * A dialog to edit the name and description of a route; the texts go back to the activity's
     * DialogResultListener under requestCode, with "ret.itemId". focused is the field that gets the focus.
     */
    public static EnterMultiTextDialogFragment createEditDialog(Context context, GpsTrackPoint item, int requestCode, int focused) {
        EnterMultiTextDialogFragment dlg = new EnterMultiTextDialogFragment();
        Bundle args = new Bundle();
        args.putInt("action", requestCode);
        args.putString("title", context.getString(R.string.edit));
        args.putStringArray("text.hints", new String[]{context.getString(R.string.name), context.getString(R.string.description)});
        args.putStringArray("text.sugs", new String[]{item.name, item.description});
        args.putLong("ret.itemId", item.id);
        args.putInt("focused", focused);
        dlg.setArguments(args);
        return dlg;
    }

    /**
     * The kind of a shop product as its card shows it under the title: "Subscription" for a
     * subscription, "Purchase" for a product bought once.
     */
    public static String getDisplayText(Context context, ProductDetails details) {
        return context.getString("subs".equals(details.getProductType()) ? R.string.ptitle_subscription : R.string.purchase);
    }

    /**
     * The price on a shop card's buy button, as the store formats it: the price of a product bought
     * once, or the regular price of a subscription (the last pricing phase of its first offer, after
     * any trial or introductory phase). Empty when the store gives no price.
     */
    public static SpannedString getPriceText(Context context, ProductDetails details) {
        String price = "";
        if (details.store != null) {
            OneTimePurchaseOfferDetails oneTime = details.store.getOneTimePurchaseOfferDetails();
            List<SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
            if (oneTime != null) {
                price = oneTime.getFormattedPrice();
            } else if (offers != null && !offers.isEmpty()) {
                List<PricingPhase> phases = offers.get(0).getPricingPhases().getPricingPhaseList();
                if (!phases.isEmpty()) {
                    price = phases.get(phases.size() - 1).getFormattedPrice();
                }
            }
        }
        return new SpannedString(price);
    }
}
