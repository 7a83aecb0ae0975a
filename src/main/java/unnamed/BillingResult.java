/*
 * Holds a billing call's response code, a status and a debug message; toString renders the code
 * through zzc.zzl ahead of the message.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzc;

/**
 * Response code and debug message of a billing call.
 */
public final class BillingResult {
    public int responseCode;
    public int status;
    public String debugMessage;

    /**
     * Returns a new DataChunk rather than a BillingResult, with its length set to zero and a fresh
     * instance on every call.
     */
    public static DataChunk createDefault() {
        DataChunk builder = new DataChunk(0);
        builder.length = 0;
        builder.data = "";
        return builder;
    }

    @Override
    public final String toString() {
        return "Response Code: " + zzc.zzl(this.responseCode) + ", Debug Message: " + this.debugMessage;
    }
}
