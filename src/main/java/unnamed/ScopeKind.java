/*
 * Lists three scope kinds, each carrying the fixed number 0, 1 or 2 that getNumber reports for
 * EnumLite.
 */
package unnamed;

public enum ScopeKind implements EnumLite {
    CLASS(0),
    PACKAGE(1),
    LOCAL(2),
    ;
    public final int number;

    @Override
    public final int getNumber() {
        return number;
    }

    ScopeKind(int number) {
        this.number = number;
    }
}
