/*
 * Checks how many value parameters a callable has: ordinal 0 requires none, and any other ordinal
 * requires exactly one. The two constants cover both cases.
 */
package unnamed;

public final class ValueParameterRule
extends ParameterRule {
    public static final ValueParameterRule NO_VALUE_PARAMETERS = new ValueParameterRule("must have no value parameters", 0);
    public static final ValueParameterRule SINGLE_VALUE_PARAMETER = new ValueParameterRule("must have a single value parameter", 1);
    public final int ordinal;


    public ValueParameterRule(String string, int n) {
        // Every rule passes 1 as the second super argument, whatever its ordinal.
        super(string, 1);
        this.ordinal = n;
    }

    @Override
    public final boolean check(CallableMember callableMember) {
        switch (this.ordinal) {
            case 0: {
                return callableMember.getValueParameters().isEmpty();
            }
            default: 
        }
        return callableMember.getValueParameters().size() == 1;
    }
}
