/*
 * Formats an address from four public mutable fields, with a layout chosen by the fixed style.
 * Style 0 gives one line with the postal code first. Any other style orders street, postal code
 * and city, then puts the country on a new line.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class AddressFormatter {
    public String postalCode;
    public String street;
    public String city;
    public String country;
    public final int style;

    public AddressFormatter(int style) {
        this.style = style;
    }

    /**
     * The postal code leads only when requested, and each part goes through appendSeparated with
     * ", " as separator.
     */
    public String format(boolean includePostalCode) {
        StringBuilder sb = new StringBuilder();
        if (includePostalCode) {
            StringBuilderUtils.appendSeparated(sb, this.postalCode, ", ");
        }
        StringBuilderUtils.appendSeparated(sb, this.street, ", ");
        StringBuilderUtils.appendSeparated(sb, this.city, ", ");
        StringBuilderUtils.appendSeparated(sb, this.country, ", ");
        return sb.toString();
    }

    @Override
    public final String toString() {
        switch (this.style) {
            case 0:
                return format(true);
            default: {
                StringBuilder sb = new StringBuilder();
                StringBuilderUtils.appendSeparated(sb, this.street, ", ");
                StringBuilderUtils.appendSeparated(sb, this.postalCode, ", ");
                // A non-blank postal code joins the city with a space, as in "Street, 12345 City".
                // Without one, ", " is used, as in "Street, City".
                StringBuilderUtils.appendSeparated(sb, this.city, this.postalCode == null || StringsKt.isBlank(this.postalCode) ? ", " : " ");
                String country = this.country;
                if (country != null && !StringsKt.isBlank(country)) {
                    // The newline is added only when something precedes the country, so an address
                    // with just a country has no leading line break.
                    if (sb.length() > 0) {
                        sb.append("\n");
                    }
                    sb.append(country);
                }
                return sb.toString();
            }
        }
    }
}
