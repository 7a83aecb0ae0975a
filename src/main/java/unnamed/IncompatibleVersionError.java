/*
 * Holds five values describing a version mismatch; equals and hashCode cover every field and
 * toString lists them. compilerVersion and languageVersion may be null, because hashCode maps a
 * null to 0. actualVersion, expectedVersion and filePath have methods called on them and must be
 * non-null.
 */
package unnamed;

public final class IncompatibleVersionError {
    public final Object actualVersion;
    public final Object compilerVersion;
    public final VersionNumber expectedVersion;
    public final String filePath;
    public final Object languageVersion;

    /**
     * The parameter order differs from the field order: languageVersion comes third, before
     * expectedVersion.
     */
    public IncompatibleVersionError(Object actualVersion, Object compilerVersion, VersionNumber languageVersion, VersionNumber expectedVersion, String filePath) {
        this.actualVersion = actualVersion;
        this.compilerVersion = compilerVersion;
        this.languageVersion = languageVersion;
        this.expectedVersion = expectedVersion;
        this.filePath = filePath;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof IncompatibleVersionError) {
                IncompatibleVersionError incompatibleVersionError = (IncompatibleVersionError) other;
                if (this.actualVersion.equals(incompatibleVersionError.actualVersion) && ObjectChecks.areEqual(this.compilerVersion, incompatibleVersionError.compilerVersion) && ObjectChecks.areEqual(this.languageVersion, incompatibleVersionError.languageVersion) && this.expectedVersion.equals(incompatibleVersionError.expectedVersion) && this.filePath.equals(incompatibleVersionError.filePath)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = this.actualVersion.hashCode();
        Object obj = this.compilerVersion;
        int result2 = (result * 31) + (obj == null ? 0 : obj.hashCode());
        Object obj2 = this.languageVersion;
        // Fields are combined in the same order that equals compares them, multiplying by 31
        // between each, so equal objects give equal hashes.
        return (((((result2 * 31) + (obj2 != null ? obj2.hashCode() : 0)) * 31) + this.expectedVersion.hashCode()) * 31) + this.filePath.hashCode();
    }

    @Override
    public String toString() {
        return "IncompatibleVersionErrorData(actualVersion=" + this.actualVersion + ", compilerVersion=" + this.compilerVersion + ", languageVersion=" + this.languageVersion + ", expectedVersion=" + this.expectedVersion + ", filePath=" + this.filePath + ')';
    }
}
