/*
 * Holds one shared java.util.logging logger named okio.Okio, created when the class loads.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class OkioLog {
    public static final Logger okioLogger = Logger.getLogger("okio.Okio");
}
