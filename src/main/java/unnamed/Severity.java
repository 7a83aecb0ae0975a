/*
 * Three severities, each carrying a fixed number from 0 to 2 returned by getNumber.
 */
package unnamed;

public enum Severity implements NumberedValue {

    WARNING(0),

    ERROR(1),

    HIDDEN(2);

    public final int number;

    Severity(int number) {
        this.number = number;
    }

    @Override
    public final int getNumber() {
        return this.number;
    }

}
