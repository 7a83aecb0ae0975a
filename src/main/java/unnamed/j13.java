/*
 * A Map that also extends zz1 and produces a k13 through build.
 */
package unnamed;

import java.util.Map;

public interface j13 extends Map, zz1 {
    k13 build();
}
