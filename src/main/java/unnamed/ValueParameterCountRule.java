/*
 * Checks a function's value parameter count in one of two modes fixed by the constructor. The
 * one-argument constructor requires at least count parameters, and the no-argument one requires
 * exactly two. The message matches the mode: count 1 gives "must have at least 1 value parameter",
 * and a count above 1 adds "s".
 */
package unnamed;

public final class ValueParameterCountRule extends DescriptorCheck {
    public final int checkValueParametersCountEquals;
    public final int count;

    public ValueParameterCountRule(int count) {
        super(new StringBuilder("must have at least ").append(count).append(" value parameter").append(count > 1 ? "s" : "").toString(), 1);
        this.checkValueParametersCountEquals = 0;
        this.count = count;
    }

    @Override
    public final boolean check(FunctionInfo functionInfo) {
        // Mode 0 compares with >=, and any other mode compares with ==.
        switch (this.checkValueParametersCountEquals) {
            case 0:
                if (functionInfo.getValueParameters().size() >= this.count) {
                    return true;
                }
                return false;
            default:
                if (functionInfo.getValueParameters().size() == this.count) {
                    return true;
                }
                return false;
        }
    }

    public ValueParameterCountRule() {
        super("must have exactly 2 value parameters", 1);
        this.checkValueParametersCountEquals = 1;
        this.count = 2;
    }
}
