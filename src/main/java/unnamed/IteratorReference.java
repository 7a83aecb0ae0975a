/*
 * Callable reference to the iterator() method of wq3 with one argument; a null argument throws at
 * getClass, otherwise its iterator is returned.
 */
package unnamed;

public final class IteratorReference extends p61 implements q51 {
    /**
     * One shared instance, with arity 1 and flags 0.
     */
    public static final IteratorReference iteratorRef = new IteratorReference(1, wq3.class, "iterator", "iterator()Ljava/util/Iterator;", 0);

    @Override
    public final Object invoke(Object p0) {
        wq3 source = (wq3) p0;
        source.getClass();
        return source.iterator();
    }

    public IteratorReference(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
