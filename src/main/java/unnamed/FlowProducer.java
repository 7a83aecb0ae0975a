/*
 * Declares a producer that builds an s21 from a context, a capacity and an overflow policy, plus a
 * static helper that swaps in defaults chosen by a bit mask before calling produce.
 */
package unnamed;

public interface FlowProducer extends s21 {
    // each bit of defaultsMask selects the default value for one argument
    static s21 produceWithDefaults(FlowProducer producer, sg0 context, int capacity, fx onOverflow, int defaultsMask) {
        // Example: mask 5 replaces the context and onOverflow but keeps the given capacity.
        if ((defaultsMask & 1) != 0) {
            context = ev0.a;
        }
        if ((defaultsMask & 2) != 0) {
            capacity = -3;
        }
        if ((defaultsMask & 4) != 0) {
            onOverflow = fx.SUSPEND;
        }
        return producer.produce(context, capacity, onOverflow);
    }

    s21 produce(sg0 context, int capacity, fx onOverflow);
}
