/*
 * Defines a shared "Boolean" return-type constraint built on the Types.BOOLEAN mapper.
 */
package unnamed;

public final class BooleanType extends ReturnTypeConstraint {

    public static final BooleanType BOOLEAN = new BooleanType("Boolean", Types.BOOLEAN);

    public BooleanType(String name, Mapper createPossibleTypes) {
        super(name, createPossibleTypes);
    }
}
