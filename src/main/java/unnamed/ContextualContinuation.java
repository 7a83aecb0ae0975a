/*
 * A continuation that keeps its suspended state in fields. On resume it stores the result, sets
 * the top bit of label2 and re-enters bl0.h with itself.
 */
package unnamed;

public final class ContextualContinuation extends gf0 {

    public t21 owner2;
    public l40 target;
    public gx handler;
    public int label2;
    public Object resultValue2;
    public boolean completed;

    public ContextualContinuation(ff0 content) {
        super(content);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.resultValue2 = result;
        this.label2 |= 1 << 31;

        return bl0.h(null, null, false, this);
    }
}
