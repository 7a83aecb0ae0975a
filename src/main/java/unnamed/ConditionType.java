/*
 * Lists three condition kinds, each tied to a fixed number from 0 to 2 that getNumber reports
 * through NumberedEnum.
 */
package unnamed;

public enum ConditionType implements NumberedEnum {
    /** {@code CONCLUSION_CONDITION = 0;} */
    CONCLUSION_CONDITION(0),
    /** {@code RETURNS_CONDITION = 1;} */
    RETURNS_CONDITION(1),
    /** {@code HOLDSIN_CONDITION = 2;} */
    HOLDSIN_CONDITION(2),
    ;

    public final int number;

    ConditionType(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return number;
    }

}
