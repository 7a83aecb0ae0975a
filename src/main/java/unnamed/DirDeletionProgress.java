/*
 * Holds an immutable count of deleted directories and the overall count, with equality and hashing
 * over both values.
 */
package unnamed;

public final class DirDeletionProgress {
    public final int dirsDeleted;
    public final int dirsOverall;

    public DirDeletionProgress(int dirsDeleted, int dirsOverall) {
        this.dirsDeleted = dirsDeleted;
        this.dirsOverall = dirsOverall;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DirDeletionProgress)) {
            return false;
        }
        DirDeletionProgress dirDeletionProgress = (DirDeletionProgress) obj;
        if (this.dirsDeleted != dirDeletionProgress.dirsDeleted) {
            return false;
        }
        return this.dirsOverall == dirDeletionProgress.dirsOverall;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the int itself, so (2, 5) hashes to 2 * 31 + 5 = 67; equal
        // objects match in both fields and so always hash alike.
        return (Integer.hashCode(this.dirsDeleted) * 31) + Integer.hashCode(this.dirsOverall);
    }

    @Override
    public final String toString() {
        return ActivityLauncher.concat(this.dirsDeleted, this.dirsOverall, "DirDeletionProgress(dirsDeleted=", ", dirsOverall=", ")");
    }
}
