/*
 * Fills a static kg2 once, when the class is first loaded, by putting five singleton keys with
 * ranks 0, 0, 1, 1 and 2. It then stores the result of b() as modeLookup.
 */
package unnamed;

public abstract class ModeMaps {
    public static final kg2 modeLookup;

    static {
        kg2 builder = new kg2();
        nq4 rank0First = nq4.c;
        builder.put(rank0First, 0);
        mq4 rank0Second = mq4.c;
        builder.put(rank0Second, 0);
        jq4 rank1First = jq4.c;
        builder.put(rank1First, 1);
        oq4 rank1Second = oq4.c;
        builder.put(rank1Second, 1);
        pq4 rank2 = pq4.c;
        builder.put(rank2, 2);
        modeLookup = builder.b();
    }
}
