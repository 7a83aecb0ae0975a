/*
 * A three-valued flag whose constants carry the numbers 0, 1 and 2 through getNumber.
 */
package unnamed;

public enum TriState implements NumberedEnum {
    TRUE(0),
    FALSE(1),
    NULL(2);

    public final int number;

    @Override
    public final int getNumber() {
        return this.number;
    }

    private TriState(int number) {
        this.number = number;
    }
}
