/*
 * Static helpers that build maps from key-value Pairs and size them. Most return a shared empty
 * map for no entries, Collections.singletonMap for exactly one, and otherwise a LinkedHashMap that
 * keeps insertion order. mapCapacity turns an expected entry count into an initial capacity suited
 * to the default 0.75 load factor. In the put helpers, a later pair whose key is already present
 * overwrites the earlier value.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import kotlin.Pair;

public abstract class MapHelpers extends ServiceLocator {
    public static Object getOrThrow(Object obj, Map map) {
        // Throws NullPointerException for a null map. A ValueMap answers through its own getValue,
        // which is not given the key. Otherwise containsKey tells a stored null apart from a
        // missing key, so a key mapped to null returns null while an absent key throws
        // NoSuchElementException.
        map.getClass();
        if (map instanceof ValueMap) {
            return ((ValueMap) map).getValue();
        }
        Object obj2 = map.get(obj);
        if (obj2 != null || map.containsKey(obj)) {
            return obj2;
        }
        throw new NoSuchElementException("Key " + obj + " is missing in the map.");
    }

    public static int mapCapacity(int i) {
        // Negative counts are returned unchanged. Below 3 the capacity is count+1, and below 2^30
        // it is count/0.75+1 truncated, so 3 gives 5 and 12 gives 17. Larger counts saturate at
        // Integer.MAX_VALUE.
        if (i < 0) {
            return i;
        }
        if (i < 3) {
            return i + 1;
        }
        if (i < 1073741824) {
            return (int) ((i / 0.75f) + 1.0f);
        }
        return Integer.MAX_VALUE;
    }

    public static Map mapOf(Pair... pairs) {
        // Even a single pair gets a presized LinkedHashMap here, unlike in mapOfPairs.
        if (pairs.length <= 0) {
            return EmptyReadOnlyMap.instance;
        }
        LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity(pairs.length));
        putPairs(linkedHashMap, pairs);
        return linkedHashMap;
    }

    public static LinkedHashMap plusMap(Map map, Map map2) {
        map.getClass();
        map2.getClass();
        // Copies the first map and then puts the second over it, so on a shared key the second
        // map's value wins. Neither input is modified.
        LinkedHashMap linkedHashMap = new LinkedHashMap(map);
        linkedHashMap.putAll(map2);
        return linkedHashMap;
    }

    public static void putAllPairs(Map map, Iterable iterable) {
        map.getClass();
        iterable.getClass();
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Pair boundsResult = (Pair) it.next();
            // Pairs are put in iteration order, so a repeated key keeps the value of its last
            // pair.
            map.put(boundsResult.getFirst(), boundsResult.getSecond());
        }
    }

    public static void putPairs(Map map, Pair[] boundsResultArr) {
        map.getClass();
        boundsResultArr.getClass();
        for (Pair boundsResult : boundsResultArr) {
            map.put(boundsResult.getFirst(), boundsResult.getSecond());
        }
    }

    public static Map mapOfPairs(Pair[] boundsResultArr) {
        boundsResultArr.getClass();
        int length = boundsResultArr.length;
        if (length == 0) {
            return EmptyReadOnlyMap.instance;
        }
        if (length != 1) {
            LinkedHashMap linkedHashMap = new LinkedHashMap(mapCapacity(boundsResultArr.length));
            putPairs(linkedHashMap, boundsResultArr);
            return linkedHashMap;
        }
        // Exactly one pair becomes an immutable singleton map. A null pair throws
        // NullPointerException through getClass.
        Pair boundsResult = boundsResultArr[0];
        boundsResult.getClass();
        Map singletonMap = Collections.singletonMap(boundsResult.getFirst(), boundsResult.getSecond());
        singletonMap.getClass();
        return singletonMap;
    }

    public static Map toMap(Iterable iterable) {
        iterable.getClass();
        // An Iterable that is not a Collection has no known size. Its pairs are first gathered
        // into a LinkedHashMap, and the result is then reduced by size: 0 gives the empty map, 1 a
        // singleton map, and more the LinkedHashMap itself.
        if (!(iterable instanceof Collection)) {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            putAllPairs(linkedHashMap, iterable);
            int size = linkedHashMap.size();
            if (size == 0) {
                return EmptyReadOnlyMap.instance;
            }
            if (size != 1) {
                return linkedHashMap;
            }
            Map.Entry entry = (Map.Entry) linkedHashMap.entrySet().iterator().next();
            Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
            singletonMap.getClass();
            return singletonMap;
        }
        // A Collection's size is known up front, so the map is presized with mapCapacity. A lone
        // element is taken with get(0) for a List or from the iterator otherwise. The size counts
        // pairs, not distinct keys, so two pairs with one key still yield a LinkedHashMap holding
        // one entry.
        Collection collection = (Collection) iterable;
        int size2 = collection.size();
        if (size2 == 0) {
            return EmptyReadOnlyMap.instance;
        }
        if (size2 != 1) {
            LinkedHashMap linkedHashMap2 = new LinkedHashMap(mapCapacity(collection.size()));
            putAllPairs(linkedHashMap2, iterable);
            return linkedHashMap2;
        }
        Pair boundsResult = (Pair) (iterable instanceof List ? ((List) iterable).get(0) : collection.iterator().next());
        boundsResult.getClass();
        Map singletonMap2 = Collections.singletonMap(boundsResult.getFirst(), boundsResult.getSecond());
        singletonMap2.getClass();
        return singletonMap2;
    }

    /**
     * Returns the empty map for no entries, a singleton map for one, and a fresh LinkedHashMap
     * copy for more. The input map itself is never returned.
     */
    public static Map toSingletonMapOrSelf(Map map) {
        map.getClass();
        int size = map.size();
        if (size == 0) {
            return EmptyReadOnlyMap.instance;
        }
        if (size != 1) {
            return new LinkedHashMap(map);
        }
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
        singletonMap.getClass();
        return singletonMap;
    }
}
